/* Stand-in for the Vungle video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.vungle.publisher;

public class AdConfig {
    /**
     * This stub ignores the setting, whereas the real SDK then lets Back close an ad at once.
     */
    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
