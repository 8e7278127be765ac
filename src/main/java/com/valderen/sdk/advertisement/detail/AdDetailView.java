/*
 * Callbacks AdDetailPresenter uses to pass report results and loading state to a screen.
 */
package com.valderen.sdk.advertisement.detail;

import com.valderen.sdk.bean.AdsBean;

public interface AdDetailView {
    void onTaskInstalled(AdsBean bean);

    void onTaskCompleted(AdsBean bean);

    void showLoading();

    void hideLoading();
}
