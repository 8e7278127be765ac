/*
 * A timer task that calls onStaleDatedTimeOut on its adapter when the timer fires it.
 */
package com.lannoto.adapters;

import java.util.TimerTask;

final class StaleDatedTimeoutTask extends TimerTask {

	private final LannoToAdapter adapter;

	StaleDatedTimeoutTask(LannoToAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.onStaleDatedTimeOut();
	}
}
