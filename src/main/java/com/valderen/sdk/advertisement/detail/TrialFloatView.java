/*
 * Shows a full-width overlay above other apps that reports the progress of a timed trial: a
 * centered message about playing, leaving or finishing, and a left-hand countdown. show(Context)
 * must run first, since it adds the view to the window and sets the shown flag that every other
 * public method checks before touching views. Each show* method sets the centered text at once and
 * schedules a Timer task that, after the given delay, posts a message to the handler, which then
 * swaps the centered text for the countdown or hides both. release() cancels the timer, drops
 * pending messages and removes the overlay.
 */
package com.valderen.sdk.advertisement.detail;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valderen.sdk.R;
import com.valderen.sdk.util.WindowHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TrialFloatView {
  /**
   * Inflated once in the constructor and kept GONE until a show* method makes it visible; it is
   * the view added to and removed from the window.
   */
  private View floatView;
  private WindowManager windowManager;
  private TextView leftText;
  private TextView centerText;
  /**
   * Set only by show(); guards every view update and the removeView in release(), so calls made
   * before show() do nothing.
   */
  private boolean shown = false;
  /**
   * One timer thread serves all scheduled messages; once release() cancels it, a later schedule
   * call throws IllegalStateException, so no show* method may follow release().
   */
  private final Timer timer = new Timer();

  /**
   * Message codes for the handler: playing brings back the countdown, while leave and done both
   * hide the centered and countdown text alike.
   */
  private final int MSG_PLAYING = 0;
  private final int MSG_LEAVE = 1;
  private final int MSG_DONE = 2;

  /**
   * Uses the looper of the thread that constructs this object. The timer tasks below run on the
   * timer's thread and post here, so all view changes happen on that looper.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_PLAYING) {
        centerText.setVisibility(View.INVISIBLE);
        showViews();
      }
      // Leave and done take the same path; the overlay itself stays VISIBLE with both texts
      // hidden.
      if (msg.what == MSG_LEAVE) {
        centerText.setVisibility(View.INVISIBLE);
        hideLeftText();
      }
      if (msg.what == MSG_DONE) {
        centerText.setVisibility(View.INVISIBLE);
        hideLeftText();
      }
    }
  };

  public TrialFloatView(Context context) {
    // Inflated with no parent because the window manager, not a view hierarchy, later hosts it.
    floatView = LayoutInflater.from(context).inflate(R.layout.valderen_view_floatview, null);
    leftText = (TextView) floatView.findViewById(R.id.float_left);
    centerText = (TextView) floatView.findViewById(R.id.float_center);
    floatView.setVisibility(View.GONE);
  }

  /**
   * Countdown line; for example 30 gives the fixed text around a bold, enlarged 30.
   */
  @NonNull private Spanned remainingText(int timeRemaining) {
    return Html.fromHtml("剩余<font><B><big>" + timeRemaining + "</big></B></font>秒");
  }

  @NonNull
  private Spanned playingText(String name, int timeRemaining) {
    // Two-line HTML: the trial name on the first line, the remaining seconds in bold and enlarged
    // on the second.
    return Html.fromHtml("正在试玩『" + name + "』"
        + "<br/>"
        + "剩余 <font><B><big>" + timeRemaining + "</big></B></font> 秒完成");
  }

  private void hideLeftText() {
    leftText.setVisibility(View.GONE);
  }

  private void addToWindow(Context context) {
    // Kept in the field so release() removes the view through the same window manager that added
    // it.
    windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    WindowManager.LayoutParams layoutParams = WindowHelper.getInstance().getLayoutParams();
    // Overlays above other apps need TYPE_APPLICATION_OVERLAY from Android 8 on.
    layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    layoutParams.format = 1;
    // Not focusable and not touchable, so the overlay never takes key input and touches fall
    // through to whatever lies beneath it.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    layoutParams.x = 0;
    layoutParams.y = 0;
    // -1 is MATCH_PARENT and -2 WRAP_CONTENT: the overlay spans the screen width from the top-left
    // corner and is only as tall as its text.
    layoutParams.width = -1;
    layoutParams.height = -2;
    windowManager.addView(floatView, layoutParams);
  }

  @NonNull
  private Spanned leavingText(String taskName, int timeRemaining) {
    return Html.fromHtml("离开『" + taskName + "』，试玩暂停！" + "<br/>"
        + "剩余 <font><B><big>" + timeRemaining + "</big></B></font> 秒完成");
  }

  private void showViews() {
    floatView.setVisibility(View.VISIBLE);
    leftText.setVisibility(View.VISIBLE);
  }

  /**
   * Stops the timer and drops queued messages first. removeView runs only if show() added the
   * view, because removing a view that is not attached throws.
   */
  public void release() {
    timer.cancel();
    handler.removeCallbacksAndMessages(null);
    if (!shown) return;
    windowManager.removeView(floatView);
  }

  /**
   * Changes only the countdown text, which becomes visible only after a MSG_PLAYING is handled, so
   * earlier updates are set but not seen.
   */
  public void updateRemaining(int timeRemaining) {
    if (!shown) return;
    leftText.setText(remainingText(timeRemaining));
  }

  public void show(Context context) {
    // The guard keeps a second call from adding the same view twice, which the window manager
    // would reject with an exception.
    if (!shown) {
      addToWindow(context);
      shown = true;
    }
  }

  /**
   * Shows the completion message, then after duration milliseconds hides it through MSG_DONE;
   * appName does not appear in the text.
   */
  public void showFinished(String appName, int duration) {
    if (!shown) return;
    floatView.setVisibility(View.VISIBLE);
    leftText.setVisibility(View.INVISIBLE);
    centerText.setVisibility(View.VISIBLE);
    centerText.setText("试玩任务已完成" + "\n" + "返回『提交』领取奖励哦！");
    TimerTask task = new TimerTask() {
      @Override public void run() {
        handler.sendEmptyMessage(MSG_DONE);
      }
    };
    // Here duration is the delay in milliseconds, whereas the other show methods pass it as
    // seconds into the text.
    timer.schedule(task, duration);
  }

  /**
   * Example: showLeaving(name, 45, 3000) shows the paused message with 45 seconds left for 3 s,
   * then MSG_LEAVE hides it along with the countdown.
   */
  public void showLeaving(String appName, int duration, int delay) {
    if (!shown) return;
    floatView.setVisibility(View.VISIBLE);
    leftText.setVisibility(View.INVISIBLE);
    centerText.setVisibility(View.VISIBLE);
    centerText.setText(leavingText(appName, duration));
    TimerTask task = new TimerTask() {
      @Override public void run() {
        handler.sendEmptyMessage(MSG_LEAVE);
      }
    };
    timer.schedule(task, delay);
  }

  /**
   * The centered text names packageName and the seconds left; after delay milliseconds MSG_PLAYING
   * replaces it with the left-hand countdown that updateRemaining keeps current.
   */
  public void showPlaying(String packageName, int duration, int delay) {
    if (!shown) return;
    floatView.setVisibility(View.VISIBLE);
    leftText.setVisibility(View.INVISIBLE);
    centerText.setVisibility(View.VISIBLE);
    centerText.setText(playingText(packageName, duration));
    TimerTask task = new TimerTask() {
      @Override public void run() {
        handler.sendEmptyMessage(MSG_PLAYING);
      }
    };
    timer.schedule(task, delay);
  }
}
