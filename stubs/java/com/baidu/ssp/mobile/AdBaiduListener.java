/* Stand-in for the Baidu SSP ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.ssp.mobile;

public interface AdBaiduListener {
    void onReceiveAd();

    void onFailedReceiveAd(String message);

    void onClickAd();
}
