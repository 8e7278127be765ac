/* Stand-in for the 360 (Qhad) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qhad.ads.sdk.interfaces;

public interface IQhAdEventListener {
    void onAdviewDestroyed();

    void onAdviewClosed();

    void onAdviewClicked();

    void onAdviewDismissedLandpage();

    void onAdviewIntoLandpage();

    void onAdviewRendered();

    void onAdviewGotAdFail();

    void onAdviewGotAdSucceed();
}
