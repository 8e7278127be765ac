/*
 * AuthDialog calls this with the outcome of reporting the entered name and phone.
 */
package com.valderen.sdk.advertisement.detail.auth;

import android.support.v4.app.DialogFragment;

public interface AuthCallback {
  void onAuthSubmitted(DialogFragment dialog, String name, String phone);

  void onAuthFailed(DialogFragment dialog, String msg);
}
