/*
 * Stand-in for the device that hosts the app: the README's start command. It launches the
 * manifest's launcher Activity under Robolectric with the extras given as -Dextras=key=value,...,
 * brings it to resumed, prints the calls that reached the Lua stand-in and writes a PNG of the
 * window to target/start.png (or -Dscreenshot=PATH).
 */
package com.brinevik.horse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.ShadowCocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** Launches the app as the launcher would, with the extras given. */
    public static Activity launch(String extras) throws Exception {
        // A new launch starts a new Lua side: forget the calls of earlier runs.
        ShadowCocos2dxLuaJavaBridge.calls.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                String[] kv = pair.split("=", 2);
                // The limit of 2 keeps later '=' signs in the value, and a pair with no '=' gets
                // an empty string.
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("extras", ""));
        System.out.println("Started " + activity.getClass().getName());
        for (String call : ShadowCocos2dxLuaJavaBridge.calls) {
            System.out.println("Lua call: " + call);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String path = System.getProperty("screenshot", "target/start.png");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
