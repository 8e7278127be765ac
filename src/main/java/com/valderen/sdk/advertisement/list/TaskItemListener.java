/*
 * Callbacks for today rows: a tap while under review, a tap to open, or any other tap.
 */
package com.valderen.sdk.advertisement.list;

import com.valderen.sdk.bean.AdsBean;

public interface TaskItemListener{
    void onReviewingClick(int position, AdsBean bean);
    void onOpenTask(int position, AdsBean bean);
    void onDefaultClick(int position, AdsBean bean);
}
