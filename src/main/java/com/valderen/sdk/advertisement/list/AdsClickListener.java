package com.valderen.sdk.advertisement.list;

import com.valderen.sdk.base.list.ItemClickListener;
import com.valderen.sdk.bean.AdsBean;

/**
 * Each method matches one status view in AdsListAdapter. The position is the one from when the row
 * was last bound.
 */
public interface AdsClickListener extends ItemClickListener<AdsBean> {

    /**
     * 点击下载
     * @param position 当前position
     * @param bean 当前广告
     */
    void onItemOpen(int position, AdsBean bean);

    /**
     * 点击安装
     * @param position 当前position
     * @param bean 当前广告
     */
    void onInstall(int position, AdsBean bean);

    /**
     * 点击审核中
     * @param position 当前position
     * @param bean 当前广告
     */
    void onReviewing(int position, AdsBean bean);

    /**
     * 点击详情
     * @param position 当前position
     * @param bean 当前广告
     */
    void onDetail(int position, AdsBean bean);

    /**
     * 点击积分
     * @param position 当前position
     * @param bean 当前广告
     */
    void onAction(int position, AdsBean bean);
}
