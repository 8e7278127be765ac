package com.valderen.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The time limit of a picture task: a description and the time left (h:mm:ss). Once started the
 * run step counts as done (isFinished); when the time is used up the task is timed out.
 */
public class CountDownTimeView extends LinearLayout {
    private final TextView descView;
    private final TextView timeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remainingSec;
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remainingSec > 0) {
                remainingSec--;
                showTime();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        descView = new TextView(context);
        timeView = new TextView(context);
        timeView.setPadding(12, 4, 12, 4);
        addView(descView);
        addView(timeView);
    }

    private void showTime() {
        timeView.setText(String.format(Locale.US, "%d:%02d:%02d", remainingSec / 3600, remainingSec / 60 % 60, remainingSec % 60));
    }

    public void setCountTimeSec(int seconds) {
        remainingSec = seconds;
        showTime();
    }

    public void setFontViewColor(@ColorRes int color) {
        timeView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setBackViewColor(@ColorRes int color) {
        timeView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setDescText(String text) {
        descView.setText(text);
    }

    public void start() {
        if (!started) {
            started = true;
            descView.setText("剩余时间");
            handler.postDelayed(tick, 1000);
        }
    }

    public boolean isFinished() {
        return started;
    }

    public boolean isTimeOut() {
        return started && remainingSec == 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
