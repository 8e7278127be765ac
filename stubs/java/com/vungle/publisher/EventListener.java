/* Stand-in for the Vungle video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.vungle.publisher;

public interface EventListener {
    void onAdUnavailable(String reason);

    void onAdStart();

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
