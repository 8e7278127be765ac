package com.brinevik.horse.apptrial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.Cocos2dxLuaJavaConvert;

/**
 * Adds views to the window of the current top activity and reports clicks to Lua. horseActivity
 * stays the activity given to init, while mContext follows the top activity.
 */
public class ScreenCaptureView {

    private static Activity mContext;
    private static Activity horseActivity;
    private static WindowManager horseWindowManager;
    private static WindowManager mWindowManager;

    private static int callback = 0;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
        horseActivity = context;
        horseWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager = horseWindowManager;
    }

    public static void attachView(final View view, final ViewGroup.LayoutParams lp, final List<View> viewsForClick) {
        try {
            // If the lookup throws, mContext keeps its previous value and the view goes to the
            // last known activity.
            mContext = CaptureViewUtils.getCurTopActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeView uses this same manager, so removal applies to the activity of the
                // most recent attach.
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.addView(view, lp);

                for (int i = 0; i < viewsForClick.size(); i++) {
                    View _view = viewsForClick.get(i);
                    // The tag is the list index, and it is sent to Lua as the "tag" string; for
                    // example, the third view sends "2".
                    _view.setTag(i);
                    _view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // callback is read at click time, so it may be registered before or
                            // after attaching. A value of 0 means clicks are ignored.
                            if (callback != 0) {
                                ((Cocos2dxActivity) horseActivity).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("tag", v.getTag().toString());

                                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, Cocos2dxLuaJavaConvert.Map2Json(params));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    public static void removeView(final View view) {
        // For the init activity, removal is posted to the UI thread. Otherwise it runs directly on
        // the calling thread.
        if (horseActivity == mContext) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        mWindowManager.removeView(view);
                    }
                }
            });
        } else {
            if (mContext != null && view != null) {
                mWindowManager.removeView(view);
            }
        }
    }

    public static void registerLuaClickEvent(int _callback) {
        callback = _callback;
    }

    public static void updateTitle(final TextView title, final String text) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(text);
            }
        });
    }
}
