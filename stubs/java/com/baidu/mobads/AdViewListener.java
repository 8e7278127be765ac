/* Stand-in for the Baidu ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView view);

    void onAdShow(JSONObject info);

    void onAdSwitch();
}
