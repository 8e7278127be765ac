/*
 * When the dialog closes, clears the ad views, resets the controller to NOACTION and passes
 * onClosed to the listener, if one is still set.
 */
package com.zennorel.android.sdk.interstitial;

import android.content.DialogInterface;

import com.zennorel.android.sdk.utils.io.AwesomeDebug;

final class DismissListener implements DialogInterface.OnDismissListener{

  private InterstitialController controller;

  DismissListener(InterstitialController controller) {
    this.controller = controller;

  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    AwesomeDebug.v("AdBcloth", "插屏关闭");
    // rootLayout is null once destroy() has run.
    if (controller.rootLayout != null) {
      controller.rootLayout.removeAllViews();
    }

    controller.state = LoadState.NOACTION;
    controller.notifyClosed();
  }
}
