/*
 * Uploads one or more local files to an object-storage bucket and reports each file's progress and
 * outcome to a Lua function. doUploadFile builds a client from the passed credentials on the UI
 * thread, starts one asynchronous put per file, and keeps each task in mTasks keyed by local path
 * so cancelTask can stop it. Completion callbacks drop the entry through removeTask. init must run
 * first, because every entry point posts to the stored activity.
 */
package com.brinevik.horse.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UploadFile {

    private static Activity mActivity;
    /**
     * Keyed by local file path, so listing the same path twice in one batch keeps only the later
     * task here.
     */
    private static HashMap<String, OSSAsyncTask> mTasks = new HashMap<String, OSSAsyncTask>();

    public static void init(Activity context) {
        mActivity = context;
    }

    private static void callbackLuaFuncWithMap(int luaFunc, HashMap<String, String> map, boolean isCleanUp) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithMap(luaFunc, map, isCleanUp);
    }

    /**
     * Cancels and forgets the task for key; an unknown or already finished key does nothing.
     */
    public static void cancelTask(final String key) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTasks.containsKey(key)) {
                    mTasks.get(key).cancel();
                    mTasks.remove(key);
                }
            }

        });
    }

    /** The callbacks end on a worker thread; the map is only touched on the UI thread. */
    private static void removeTask(final String key) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTasks.remove(key);
            }
        });
    }

    /*
     * 以wrapper的形式来支持异步操作
     */
    public static void doUploadFile(final HashMap<String, String> passes, final int luaFunc) throws Exception {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // passes must contain hostId, isProgressCallbackEnable and uploadfiles, because
                // their values are dereferenced without checks.
                String hostId = passes.get("hostId");
                if (!hostId.startsWith("http")) {
                    hostId = "http://" + hostId;
                }
                OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(passes.get("accessKey"), passes.get("screctKey"));
                OSS mOss = new OSSClient(mActivity, hostId, credentialProvider);

                String bucketName = passes.get("bucketName");
                // Progress is reported only when this value trims to exactly "YES" and luaFunc is
                // non-zero.
                boolean isProcessCallbackEnable = passes.get("isProgressCallbackEnable").trim().equals("YES");
                String contentType = passes.get("contentType"); // 文件contentType，例如"application/octet-stream"
                String serverPath = passes.get("serverSavePath"); // 文件在服务器上保存的路径;
                // Example: "/a/x.jpg###/b/y.png" gives two uploads, stored as serverPath/x.jpg and
                // serverPath/y.png.
                String[] uploadFiles = passes.get("uploadfiles").split("###");
                // The Lua function is released when the last of the files ends.
                final AtomicInteger remaining = new AtomicInteger(uploadFiles.length);
                for (int i = 0; i < uploadFiles.length; i++) {
                    final String filePath = uploadFiles[i];
                    String sp[] = filePath.split("/");
                    // Only the last path segment becomes the object name, so two files with the
                    // same name in one batch target the same server key.
                    String uploadPath = serverPath + File.separator + sp[sp.length - 1];
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType(contentType);
                    PutObjectRequest put = new PutObjectRequest(bucketName, uploadPath, filePath);
                    put.setMetadata(metadata);
                    // Without progress events, each file produces exactly one Lua call, on success
                    // or on failure.
                    if (luaFunc != 0 && isProcessCallbackEnable) {
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("filePathKey", filePath);
                                map.put("status", "progress");
                                map.put("partial", String.valueOf(currentSize));
                                map.put("total", String.valueOf(totalSize));
                                // isCleanUp false keeps the Lua function registered for further
                                // events; the last success or failure call passes true.
                                callbackLuaFuncWithMap(luaFunc, map, false);
                            }
                        });
                    }

                    OSSAsyncTask<PutObjectResult> task = mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The entry is removed on the UI thread, after doUploadFile has stored
                            // it; a cancelTask for this path then does nothing.
                            removeTask(filePath);
                            if (luaFunc != 0) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("filePathKey", filePath);
                                map.put("status", "success");
                                synchronized (remaining) { // the release is posted after every other end
                                    // Example: with three files, the first two ends pass false and
                                    // only the third passes true, in whatever order they finish.
                                    callbackLuaFuncWithMap(luaFunc, map, remaining.decrementAndGet() == 0);
                                }
                            }

                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            removeTask(filePath);
                            if (luaFunc != 0) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("filePathKey", filePath);
                                map.put("status", "failure");
                                synchronized (remaining) { // the release is posted after every other end
                                    // Failures count toward the same total, so a batch with
                                    // failures still releases the Lua function exactly once.
                                    callbackLuaFuncWithMap(luaFunc, map, remaining.decrementAndGet() == 0);
                                }
                            }

                        }
                    });
                    // Stored on the UI thread in the same run that started the task, before any
                    // queued removeTask for this path can execute.
                    mTasks.put(filePath, task);
                }
            }

        });
    }
}
