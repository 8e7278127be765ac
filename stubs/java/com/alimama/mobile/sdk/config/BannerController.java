/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk.config;

public class BannerController<T> {
    private final Runnable show;

    BannerController(Runnable show) {
        this.show = show;
    }

    public void show() {
        show.run();
    }
}
