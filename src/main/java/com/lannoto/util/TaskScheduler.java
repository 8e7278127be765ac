/*
 * Wraps a single-thread scheduled executor so tasks never overlap, and reports a task rejected
 * after shutdown as a boolean instead of an exception.
 */
package com.lannoto.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a view's background work (config fetch, ad requests) one task at a time on its own thread.
 */
public final class TaskScheduler {

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	/**
	 * Returns true when the task is refused because the scheduler has been shut down, and false
	 * once it is scheduled.
	 */
	public boolean schedule(Runnable task, long delay, TimeUnit unit) {
		try {
			executor.schedule(task, delay, unit);
			return false;
		} catch (RejectedExecutionException e) {
			return true;
		}
	}

	public void shutdown() {
		// shutdownNow interrupts the running task and drops queued ones; later schedule calls
		// return true.
		executor.shutdownNow();
	}
}
