/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: a loaded (or failed) banner.
 */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
    BannerStatus getStatus();

    ErrorCode getErrorCode();
}
