/*
 * Opens the book ad's click URL when a touch goes down.
 */
package com.lannoto.adapters.api;

import android.view.MotionEvent;
import android.view.View;

final class BookTouchListener implements View.OnTouchListener{

	private LannoToBookAdapter bookAdapter;
	
	BookTouchListener(LannoToBookAdapter bookAdapter){
		this.bookAdapter = bookAdapter;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			bookAdapter.openUrl(bookAdapter.bean.getCurl());
		}
		// Returning false leaves the event unconsumed, so the view still receives it.
		return false;
	}
	
	
}
