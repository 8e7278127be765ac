/*
 * The contract through which an adapter reports whether its single ad request produced a view.
 */
package com.lannoto.controller.listener;

import android.view.ViewGroup;

/**
 * Where an adapter sends the one result of its request: the ad's view and network id, or failure.
 */
public interface LannoToCoreListener {

	void requestAdSuccess(ViewGroup adView, int nwid);

	void requestAdFail(ViewGroup adView);
}
