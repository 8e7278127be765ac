/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: the result of an ad load.
 */
package com.smaato.soma;

public interface AdListenerInterface {
    void onReceiveAd(AdDownloaderInterface downloader, ReceivedBannerInterface banner);
}
