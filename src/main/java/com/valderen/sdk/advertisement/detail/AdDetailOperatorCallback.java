/*
 * Receives AdDetailOperator's notice that the first-open report succeeded.
 */
package com.valderen.sdk.advertisement.detail;

import com.valderen.sdk.bean.AdsBean;

public interface AdDetailOperatorCallback {
    void onTaskInstalled(AdsBean bean);
}
