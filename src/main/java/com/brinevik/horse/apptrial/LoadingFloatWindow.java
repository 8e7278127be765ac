package com.brinevik.horse.apptrial;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lr.word_demostic.R;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Full-screen overlay with a spinning icon. At most one is shown. It is removed by dismiss or by
 * the countdown timer.
 */
public class LoadingFloatWindow {

    private static Cocos2dxActivity mContext;
    private static WindowManager mWindowManager;
    private static boolean isShowing = false;
    private static View mView;

    private static int count;
    private static Timer timer;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
    }

    public static void show() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isShowing is only used on the UI thread. Calling show while the overlay is
                // visible does nothing and does not restart the countdown.
                if (!isShowing) {
                    mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    mView = generateView();

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                    // The window is not focusable, so key input still goes to the activity
                    // underneath.
                    lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                    lp.format = PixelFormat.RGBA_8888;
                    lp.gravity = Gravity.TOP;

                    lp.width = mWindowManager.getDefaultDisplay().getWidth();
                    lp.height = mWindowManager.getDefaultDisplay().getHeight();
                    mView.setLayoutParams(lp);

                    // 请求加载圈转动
                    mWindowManager.addView(mView, lp);

                    // 倒计时关闭加载圈
                    countToDismiss();

                    isShowing = true;
                }
            }
        });
    }

    public static void dismiss() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the timer stops further ticks. A second dismiss finds isShowing false
                // and does nothing.
                if (isShowing && mView != null) {
                    // 请求停止转动
                    timer.cancel();
                    mView.clearAnimation();
                    mWindowManager.removeView(mView);
                    isShowing = false;
                }
            }
        });
    }

    public static void countToDismiss() {
        // The task runs at once and then every 1000 ms on the Timer thread. The first run takes
        // count from 10 to 9, so the tenth run, about 9 s after show, reaches 0 and calls dismiss.
        count = 10;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                count--;
                if (count <= 0) {
                    dismiss();
                }
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    public static View generateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loading_float_window, null);
        ImageView loading_icon = (ImageView) view.findViewById(R.id.loading_icon);

        // 0 and 360 are the same angle, so ending at 359 avoids showing one frame twice per turn.
        // The icon spins about its own centre, one turn every 1500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 设置重复次数
        rotateAnimation.setFillAfter(true);
        loading_icon.startAnimation(rotateAnimation);

        return view;
    }

}
