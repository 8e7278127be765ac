package com.valderen.sdk.util;

import android.view.WindowManager;

public class WindowHelper {
    private static final WindowHelper instance = new WindowHelper();

    public static WindowHelper getInstance() {
        return instance;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return new WindowManager.LayoutParams();
    }
}
