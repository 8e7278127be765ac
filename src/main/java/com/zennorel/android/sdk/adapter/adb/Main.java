/*
 * Entry point whose body is empty, so running it does nothing.
 */
package com.zennorel.android.sdk.adapter.adb;

public class Main {

	public static void main(String[] args) {
	}

}
