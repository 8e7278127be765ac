/*
 * Uploads a file as the multipart "image" part to a path built from the resource name, type and
 * encoded area. It then parses the reply into a ResourceBean for the listener. The service and
 * parser are created once per instance and shared by all uploads.
 */
package com.valderen.sdk.device.http.resource;

import com.valderen.sdk.bean.ResourceBean;
import com.valderen.sdk.device.http.ApiCallback;
import com.valderen.sdk.device.http.HttpResultListener;
import com.valderen.sdk.server.ApiClient;
import com.valderen.sdk.server.IResourceService;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceUploadModel implements ResourceUploader {

    private IResourceService resourceService;
    private ResourceResponseParser responseParser;

    public ResourceUploadModel() {
        this.resourceService = ApiClient.getResourceService();
        this.responseParser = new ResourceResponseParser();
    }

    /**
     * The part's form name is "image", its filename is the file's own name, and the body is typed
     * multipart/form-data.
     */
    private MultipartBody.Part createImagePart(File file) {

        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("image", file.getName(), imageBody);
    }

    @Override
    public void upload(File file, final String resName, int resType, String area,
                       final HttpResultListener<ResourceBean> listener) {
        // 上传路径: resName/resType/编码后的area
        String url = resName + "/" + resType + "/" + URLEncoder.encode(area);
        MultipartBody.Part part = createImagePart(file);
        resourceService.upload(url, part).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onError(int error, String errorMsg) {

                if (listener != null) {
                    listener.httpFailed(error, errorMsg);
                }
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (listener != null) {
                    // The bean is null when the response is not valid JSON, so listeners must
                    // handle a null result.
                    listener.httpSuccess(responseParser.parseResourceBean(response));
                }
            }
        });


    }
}
