package com.valderen.sdk.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SDK's services on the server named by the manifest meta-data VALDEREN_SERVER.
 * Callbacks run on the main thread.
 */
public class ApiClient {
    public static final String SERVER_KEY = "VALDEREN_SERVER";

    private static Context context;
    private static String baseUrl;
    private static Retrofit retrofit;

    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static void init(Context context) {
        ApiClient.context = context.getApplicationContext();
    }

    /**
     * The setting is read on every call, so a changed address takes effect on the next request.
     */
    private static synchronized Retrofit getRetrofit() {
        String url = readServer();
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static String readServer() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String url = metaData == null ? null : metaData.getString(SERVER_KEY);
            if (url == null) {
                throw new IllegalStateException("manifest meta-data " + SERVER_KEY + " is missing");
            }
            return url.endsWith("/") ? url : url + "/";
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static IAdService getAdService() {
        return getRetrofit().create(IAdService.class);
    }

    public static IReportService getReportService() {
        return getRetrofit().create(IReportService.class);
    }

    public static IResourceService getResourceService() {
        return getRetrofit().create(IResourceService.class);
    }

    public static ILogService getLogService() {
        return getRetrofit().create(ILogService.class);
    }
}
