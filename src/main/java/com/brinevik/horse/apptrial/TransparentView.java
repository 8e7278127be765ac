package com.brinevik.horse.apptrial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.lr.word_demostic.R;
import com.brinevik.horse.logic.offerwall.tools.CaptureViewUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Uses the same attach and remove pattern as ScreenCaptureView. The attached view catches taps and
 * shows a toast.
 */
public class TransparentView {

    private static Activity mContext;
    private static Activity horseActivity;
    private static WindowManager mWindowManager;
    private static WindowManager horseWindowManager;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
        horseActivity = context;
        horseWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager = horseWindowManager;
    }

    public static void attachView(final View view, final ViewGroup.LayoutParams lp, final String toastText) {
        try {
            mContext = CaptureViewUtils.getCurTopActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toastText must not be null. An empty string selects the default string
                        // resource.
                        if (toastText.equals("")) {
                            Toast.makeText(mContext, R.string.app_trial_transparent_view_toast, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The manager is fetched again here. removeView uses the manager from the most
                // recent attach.
                mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                mWindowManager.addView(view, lp);
            }
        });

    }


    public static void removeView(final View view) {
        // horseActivity is only set by init, so equality means the last attach went to the init
        // activity.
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

}
