/*
 * Timer task that resends an ad request with the same content, URL and method.
 */
package com.jalnotra;

import java.util.TimerTask;

/**
 * 延迟重发广告请求
 */
final class RetryTask extends TimerTask {
	private AdManager2.AdRequest2 request;

	RetryTask(AdManager2.AdRequest2 request) {
		this.request = request;
	}

	/*
	 * 以相同参数重新发起请求，重试次数加一
	 */
	@Override
	public final void run() {
		// The retry count is the original's plus one.
		new AdManager2.AdRequest2(request.content, request.url, request.method, request.retryCount + 1);
	}
}
