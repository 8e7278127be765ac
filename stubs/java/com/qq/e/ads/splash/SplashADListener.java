/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADClicked();

    void onADDismissed();

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onNoAD(int errorCode);
}
