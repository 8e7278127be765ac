/*
 * Stand-in for the Datouniao offer-wall SDK (com.datouniao.AdPublisher), an outside ad service
 * that is not served: it keeps the config it is given and shows the shared placeholder wall screen.
 */
package com.datouniao.AdPublisher;

import offerwall.WallScreen;

public class AppConnect {
    private final AppConfig config;

    private AppConnect(AppConfig config) {
        this.config = config;
    }

    public static AppConnect getInstance(AppConfig config) {
        return new AppConnect(config);
    }

    public void ShowAdsOffers() {
        WallScreen.show(config.context, "Datouniao", config.appId, config.userId);
    }
}
