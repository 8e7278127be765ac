/*
 * Contract for uploading one file as a resource and reporting the parsed ResourceBean or the
 * failure through a listener.
 */
package com.valderen.sdk.device.http.resource;

import com.valderen.sdk.bean.ResourceBean;
import com.valderen.sdk.device.http.HttpResultListener;

import java.io.File;

public interface ResourceUploader {
    void upload(File file, String resName, int resType, String area,
                       HttpResultListener<ResourceBean> resourceBeanHttpResultListener);
}
