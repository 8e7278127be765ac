package com.valderen.sdk.advertisement.list;

import com.valderen.sdk.bean.AdsBean;

/**
 * Screen operations the presenter drives while a task is started.
 */
public interface TaskView {
    void openTask(final int todayGroupId, final int position, final AdsBean adsBean);
    void removeTask(AdsBean adsBean);
    void showLoading();
    void hideLoading();

}
