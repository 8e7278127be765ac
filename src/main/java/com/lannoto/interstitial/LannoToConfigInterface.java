/*
 * Services that a config source or adapter pulls from the hosting ad view. These are its config
 * center, a weak reference to the activity that does not keep it from being collected, a
 * main-thread handler and a background scheduler. It also has hooks for taking in ad views and for
 * reporting fetch outcomes.
 */
package com.lannoto.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * What the config sources and adapters need from the view that shows the ads.
 */
public interface LannoToConfigInterface {

	LannoToConfigCenter getadslefeeConfigCenter();

	WeakReference<Activity> getActivityReference();

	/** Runs work on the view's (main) thread. */
	Handler getHandler();

	/** Runs background work. */
	TaskScheduler getScheduler();

	/** Takes an adapter's ad view into the view before its result is known. */
	void addLeFeeView(ViewGroup adView, RelativeLayout.LayoutParams params);

	/** The config has rations: the view may request ads. Called off the main thread. */
	void isReadyLoadAd();

	/** Whether a fetch that found no config should be tried again a minute later. */
	boolean isGetinfoRefresh();

	/** A splash fetch found no config. */
	void isSplashNotGetInfo();
}
