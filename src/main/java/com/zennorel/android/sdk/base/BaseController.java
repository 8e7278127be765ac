/*
 * Abstract base that gives subclasses a lazily built bean list plus two public flags,
 * refreshEnabled starting true and fromCache false.
 */
package com.zennorel.android.sdk.base;

import com.zennorel.android.sdk.beans.AwListBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseController {
    private List<AwListBean> beanList;
    public boolean refreshEnabled = true;
    public boolean fromCache = false;

    /**
     * Builds the list on the first call, so callers never get null and every later call shares
     * that one list.
     */
    public final List<AwListBean> getBeanList() {
        if (this.beanList == null) {
            this.beanList = new ArrayList<>();
        }
        return this.beanList;
    }
}
