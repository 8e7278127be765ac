/* Stand-in for the 360 (Qhad) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qhad.ads.sdk.interfaces;

public interface IQhBannerAd {
    void setAdEventListener(IQhAdEventListener listener);
}
