/*
 * Callbacks for later rows: the row click from the base interface plus the detail button action.
 */
package com.valderen.sdk.advertisement.list;

import com.valderen.sdk.base.list.ItemClickListener;
import com.valderen.sdk.bean.AdsBean;

public interface TaskListener extends ItemClickListener<AdsBean> {
    public void onItemAction(int position, AdsBean bean);

}
