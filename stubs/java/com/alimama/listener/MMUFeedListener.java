/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.listener;

import com.alimama.config.MMUAdInfo;

import java.util.List;

public interface MMUFeedListener {
    void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> ads);

    void onRequestFeedAdFail(String slotId, int errorCode);

    void onClicked(String slotId);
}
