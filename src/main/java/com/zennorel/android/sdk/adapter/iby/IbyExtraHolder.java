/*
 * Keeps process-wide InMobi setup state and turns InMobi request status codes into the SDK's
 * LayerErrorCode values. initInmobiSDK calls InMobiSdk.init and turns on debug logging once while
 * the flag is false. onDestroy clears the flag, so the next initInmobiSDK call initializes again.
 */
package com.zennorel.android.sdk.adapter.iby;

import android.app.Activity;

import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.sdk.InMobiSdk;

public class IbyExtraHolder {

	static boolean isInitlalize = false;

	static void initInmobiSDK(Activity activity, String accountID) {
		if (isInitlalize == false) {
			InMobiSdk.init(activity, accountID);
			InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
			isInitlalize = true;
		}
	}

	static void onDestroy() {
		isInitlalize = false;
	}

	static LayerErrorCode decodeError(InMobiAdRequestStatus.StatusCode status) {
		if (status == InMobiAdRequestStatus.StatusCode.NO_FILL) {
			return LayerErrorCode.ERROR_NO_FILL;
		} else if (status == InMobiAdRequestStatus.StatusCode.REQUEST_INVALID) {
			return LayerErrorCode.ERROR_INVALID;
		} else if (status == InMobiAdRequestStatus.StatusCode.NETWORK_UNREACHABLE) {
			return LayerErrorCode.ERROR_NETWORK_ERROR;
		} else {
			// Any status not matched above, including null, becomes ERROR_INTERNAL.
			return LayerErrorCode.ERROR_INTERNAL;
		}

	}
}
