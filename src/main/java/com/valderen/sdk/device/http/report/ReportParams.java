/*
 * Builds request maps for ad reports: device and base parameters from BaseRequestParams plus ad
 * fields. Task reports extend the display map.
 */
package com.valderen.sdk.device.http.report;

import android.content.Context;

import com.valderen.sdk.device.http.BaseRequestParams;

import java.util.Map;

public class ReportParams extends BaseRequestParams {


    public Map<String, String> buildTaskParams(Context context, String dPackageName, String idADs,
                                               String AdInfo, String tts, int stepType, int taskType) {

        // Starts from the display map, so task reports carry every display key too. "tts" is put
        // again with the same value, which changes nothing.
        Map<String, String> map = buildDisplayParams(context, idADs, AdInfo, tts);
        map.put("dpn", dPackageName);
        map.put("tts", tts);
        map.put("taskType", taskType + "");
        // Ints become strings, so stepType 2 is sent as "2".
        map.put("stepType", stepType + "");
        return map;
    }

    public Map<String, String> buildDisplayParams(Context context,
                                                  String idADs, String AdInfo, String tts) {
        Map<String, String> map = addDeviceParams(context, getBaseParams(context));
        map.put("adi", idADs);
        map.put("ai", AdInfo);
        // "hi" is always empty and "sy" always "0" here.
        map.put("hi", "");
        map.put("sy", "0");
        map.put("tts", tts);
        return map;
    }

}
