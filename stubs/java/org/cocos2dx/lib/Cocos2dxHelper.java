/*
 * Stand-in for the engine's helper: the engine's key-value store (SharedPreferences, as the engine
 * keeps it), its writable path, and the edit box that the native side opens for text input.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static Cocos2dxActivity sActivity;

    public static void init(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    private static SharedPreferences prefs() {
        return sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String getCocos2dxWritablePath() {
        return sActivity.getFilesDir().getAbsolutePath();
    }

    /** The native side opens the IME edit box through this call. */
    public static void showEditTextDialog(final String message, final int inputMode, final int inputFlag,
            final int returnType, final int maxLength) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxEditBoxView editBox = new Cocos2dxEditBoxView(sActivity, message, inputMode,
                        inputFlag, returnType, maxLength);
                editBox.setGLView(sActivity.getGLSurfaceView());
                editBox.show();
            }
        });
    }

    /** The engine hands the edited text to the native side; the stand-in logs it. */
    public static void setEditTextDialogResult(String text) {
        Log.i("Cocos2dxHelper", "setEditTextDialogResult " + text);
    }
}
