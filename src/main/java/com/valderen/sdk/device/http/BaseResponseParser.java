/*
 * Turns a Retrofit response whose body is an OkHttp ResponseBody into text and keeps that text for
 * later reads. The two public pairs are aliases of each other.
 */
package com.valderen.sdk.device.http;

import com.valderen.sdk.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Reads a response body once as text. Subclasses call it under either pair of names,
 * parse/getResponseString or parseResponse/readBody.
 */
public abstract class BaseResponseParser {
    private String responseString;

    private String read(Response response) {
        // Cleared first, so a failed read or a body of another type leaves null rather than the
        // previous response's text.
        responseString = null;
        Object body = response.body();
        if (body instanceof ResponseBody) {
            try {
                // string() consumes the body, so each response can be read only once.
                responseString = ((ResponseBody) body).string();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        return responseString;
    }

    public Object parse(Response response) {
        return read(response);
    }

    public Object parseResponse(Response response) {
        return read(response);
    }

    public String getResponseString() {
        return responseString;
    }

    public String readBody() {
        return responseString;
    }
}
