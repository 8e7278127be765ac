/*
 * A single-method callback through which InitHelper reports that start-up has finished.
 */
package com.lannoto.util;

public interface InitCallback {

	void onInitFinished();
}
