/*
 * Defers loading an API ad URL into the book adapter until this runnable is executed.
 */
package com.lannoto.adapters.api;

final class BookUrlRunnable implements Runnable {

	private LannoToBookAdapter bookAdapter;
	private String url;

	public BookUrlRunnable(LannoToBookAdapter bookAdapter, String url) {
		this.bookAdapter = bookAdapter;
		this.url = url;
	}

	@Override
	public final void run() {
		bookAdapter.loadApiAd(url);
	}

}
