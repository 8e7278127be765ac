/*
 * Handler that adds a window's decor view with the stored layout params on message 1 and removes
 * it on message 2, ignoring any other code.
 */
package com.solretix.android.offers.webView;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

final class WindowViewHandler extends Handler {

  final WindowManager windowManager;
  final Window window;
  final LayoutParams layoutParams;

  WindowViewHandler(WindowManager windowManager, Window window, LayoutParams layoutParams) {
    // The no-argument Handler constructor binds to the current thread's Looper, so this must be
    // built on a thread that has one.
    super();
    this.windowManager = windowManager;
    this.window = window;
    this.layoutParams = layoutParams;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        windowManager.addView(window.getDecorView(), layoutParams);
        break;

      case 2:
        try {
          windowManager.removeView(window.getDecorView());
        } catch (Exception e) {}
        break;

      default:
        // do nothing
        break;
    }
  }

}
