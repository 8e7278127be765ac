/*
 * RedPackageDialog calls this when the user taps its confirm button.
 */
package com.valderen.sdk.advertisement.detail.redpackage;

import android.support.v4.app.DialogFragment;

public interface RedPackageCallback {
  void onRedPackageConfirmed(DialogFragment dialog);
}
