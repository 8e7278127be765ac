/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: the landing page of a tapped ad.
 */
package com.smaato.soma;

public interface BannerStateListener {
    void onWillOpenLandingPage(BaseView view);

    void onWillCloseLandingPage(BaseView view);
}
