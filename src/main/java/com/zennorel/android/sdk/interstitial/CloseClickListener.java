/*
 * Closes the interstitial from its close button by cancelling the controller's dialog, which then
 * runs the dismiss handling.
 */
package com.zennorel.android.sdk.interstitial;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{

  private InterstitialController controller;

  CloseClickListener(InterstitialController controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View view) {
    controller.dialog.cancel();
  }
}
