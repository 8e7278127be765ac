/*
 * Shows text in a standalone system-alert window. It builds a Window and makes it transparent,
 * full screen, non-focusable and non-touch-modal, so touches outside it reach whatever is
 * underneath. It then hands adding and removing the window to a WindowViewHandler and the text
 * display to an OverlayTextView.
 */
package com.solretix.android.offers.webView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

class OverlayHelper {

  public static void show(final Context context, String text) {
    // Taken from the application context so the overlay does not depend on the calling activity.
    final WindowManager windowManager =
        (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    final Window window = WindowFactory.createWindow(context);
    window.setWindowManager(windowManager, null, null);
    // Feature requests must come before setContentView, which Android otherwise rejects.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    LayoutParams params = window.getAttributes();
    params.dimAmount = 0f;
    params.type = LayoutParams.TYPE_SYSTEM_ALERT;
    params.format = PixelFormat.RGBA_8888;
    params.flags =
        LayoutParams.FLAG_FULLSCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL
            | LayoutParams.FLAG_NOT_FOCUSABLE;
    params.x = 0;
    params.y = 0;
    params.alpha = 1.0f;
    window.setAttributes(params);

    WindowViewHandler windowViewHandler =
        new WindowViewHandler(windowManager, window, params);
    OverlayTextView overlayTextView =
        new OverlayTextView(context, windowViewHandler, params.height);
    overlayTextView.setLayout(16, -1, -1);

    window.setContentView(overlayTextView);
    overlayTextView.show(text);
  }

}
