/*
 * A timer task that calls requestTimeOut on the adapter it was built with when the timer fires it.
 */
package com.lannoto.adapters;

import java.util.TimerTask;

final class RequestTimeoutTask extends TimerTask {

	private final LannoToAdapter adapter;

	RequestTimeoutTask(LannoToAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.requestTimeOut();
	}
}
