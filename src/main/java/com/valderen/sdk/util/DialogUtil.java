package com.valderen.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    public static ProgressDialog createWaitDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("请稍后");
        dialog.setCancelable(false);
        return dialog;
    }
}
