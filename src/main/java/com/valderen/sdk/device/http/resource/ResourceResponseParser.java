/*
 * Reads the upload response as JSON and wraps its "imageid" value in a ResourceBean.
 */
package com.valderen.sdk.device.http.resource;

import com.valderen.sdk.bean.ResourceBean;
import com.valderen.sdk.device.http.BaseResponseParser;
import com.valderen.sdk.util.LogUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResourceResponseParser extends BaseResponseParser  {

    @Override
    public Object parse(Response response) {
        return parseResourceBean(response);
    }

    public ResourceBean parseResourceBean(Response<ResponseBody> response) {
        // The base parse runs on the response first; only then is the response string read here.
        super.parse(response);
        ResourceBean resourceBean = null;
        try {
            JSONObject jsonObject = new JSONObject(getResponseString());
            // optString gives "" when "imageid" is missing, so a bean with an empty id is still
            // returned.
            String id = jsonObject.optString("imageid");
            resourceBean = new ResourceBean();
            resourceBean.setId(id);
        } catch (JSONException e) {
            e.printStackTrace();

            LogUtils.logException(e);
        }
        return resourceBean;
    }
}
