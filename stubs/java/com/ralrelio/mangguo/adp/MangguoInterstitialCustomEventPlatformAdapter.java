/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.adp;

/** An app's own interstitial network; the stand-in mediates none. */
public abstract class MangguoInterstitialCustomEventPlatformAdapter {
}
