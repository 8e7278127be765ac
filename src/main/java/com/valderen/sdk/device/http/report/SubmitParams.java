/*
 * Builds the form map for a picture submission: device parameters from BaseRequestParams plus
 * user, app, plan and task fields and up to four picture fields.
 */
package com.valderen.sdk.device.http.report;

import android.content.Context;
import android.text.TextUtils;

import com.valderen.sdk.config.SdkConfig;
import com.valderen.sdk.device.http.BaseRequestParams;

import java.util.Map;

public class SubmitParams extends BaseRequestParams {

    public Map<String, String> buildSubmitParams(Context context, String planId, int taskId,
                                                 int stepType, int taskType, String pic, String pic2,
                                                 String pic3, String pic4, String localName, String localPhone) {
        Map<String, String> deviceParams = getDeviceParams(context);
        deviceParams.put("userId", SdkConfig.getInstance().getUserId(context));
        deviceParams.put("packageName", context.getPackageName());
        deviceParams.put("appId", SdkConfig.getInstance().getAppId(context, false));
        // A null name or phone is sent as an empty string rather than left out.
        deviceParams.put("userName", (null == localName ? "" : localName));
        deviceParams.put("userPhone", (null == localPhone ? "" : localPhone));
        // Fixed SDK version string sent with every submission.
        deviceParams.put("sdkver", "205");
        deviceParams.put("planId", planId);
        deviceParams.put("task_id", taskId + "");
        deviceParams.put("taskType", taskType + "");
        deviceParams.put("stepType", stepType + "");
        // "picture" is always put, even when null. pic2 to pic4 are added only when
        // TextUtils.isEmpty is false, so both null and "" drop the key. For example, pictures "a",
        // "", "c" give picture and pic3 but no pic2.
        deviceParams.put("picture", pic);
        if (!TextUtils.isEmpty(pic2)) {
            deviceParams.put("pic2", pic2);
        }
        if (!TextUtils.isEmpty(pic3)) {
            deviceParams.put("pic3", pic3);
        }
        if (!TextUtils.isEmpty(pic4)) {
            deviceParams.put("pic4", pic4);
        }
        return deviceParams;
    }

}
