/*
 * Declares an empty entry point; running it does nothing.
 */
package com.zennorel.android.sdk.adapter.sag;

public class Main {

	public static void main(String[] args) {
	}
	
}
