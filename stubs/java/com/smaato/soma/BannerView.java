/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: a banner view. It has no
 * ad server behind it: a load with a publisher and an ad space id shows a plain placeholder ad (a
 * solid block labelled with the ad space), one without them fails as the SDK does; a tap on the ad
 * opens its landing page (tells the state listener).
 */
package com.smaato.soma;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends BaseView implements AdDownloaderInterface {
    private final AdSettings settings = new AdSettings();
    private final List<AdListenerInterface> listeners = new ArrayList<AdListenerInterface>();
    private BannerStateListener stateListener;

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the open event is sent here and no landing page appears, so
                // onWillCloseLandingPage is never called, unlike the real SDK, which calls it when
                // the page closes.
                if (stateListener != null) {
                    stateListener.onWillOpenLandingPage(BannerView.this);
                }
            }
        });
    }

    public AdSettings getAdSettings() {
        return settings;
    }

    /** No reloads here: each ad comes from asyncLoadNewBanner. */
    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void setScalingEnabled(boolean enabled) {
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    public void setBannerStateListener(BannerStateListener listener) {
        stateListener = listener;
    }

    public void asyncLoadNewBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final boolean valid = settings.publisherId > 0 && settings.adspaceId > 0;
                if (valid) {
                    setBackgroundColor(Color.rgb(0, 120, 200));
                    setTextColor(Color.WHITE);
                    setText("Ad " + settings.adspaceId);
                }
                ReceivedBannerInterface banner = new ReceivedBannerInterface() {
                    @Override
                    public BannerStatus getStatus() {
                        return valid ? BannerStatus.SUCCESS : BannerStatus.ERROR;
                    }

                    @Override
                    public ErrorCode getErrorCode() {
                        return valid ? ErrorCode.NO_ERROR : ErrorCode.UNKNOWN_PUBLISHER_OR_ADSPACE_ID;
                    }
                };
                for (AdListenerInterface listener : listeners) {
                    listener.onReceiveAd(BannerView.this, banner);
                }
            }
        });
    }
}
