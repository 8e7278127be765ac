/* Part of the Youmi SDK stand-in (see xla.zf.fc.AdManager): the wall's display settings. */
package xla.zf.fc.os;

import android.content.Context;

public class OffersBrowserConfig {
    private static final OffersBrowserConfig instance = new OffersBrowserConfig();

    public static OffersBrowserConfig getInstance(Context context) {
        return instance;
    }

    public void setPointsLayoutVisibility(boolean visible) {
    }
}
