/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.nativ;

import android.view.View;

/** One native ad: the placeholder's word as its title, with no icon or description. */
public class NativeADDataRef {
    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "";
    }

    /**
     * Both callbacks are empty in this stub, whereas the real SDK reports the impression and the
     * click.
     */
    public void onExposured(View view) {
    }

    public void onClicked(View view) {
    }
}
