/*
 * Static helpers shared by the SDK: manifest meta-data and preference lookups, binding the event
 * service, permission and location checks, and all network traffic. Every server call is built by
 * httpRequest from the SERVER_KEY meta-data base. reportRound builds its JSON on the caller's
 * thread and hands only the POST to a new thread. sendTrackers fires its GETs the same way.
 * parseJson turns server JSON into beans by reflection over their setters, recursing into lists
 * and nested beans.
 */
package com.zennorel.android.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;

import com.zennorel.android.sdk.beans.AwListBean;
import com.zennorel.android.sdk.publish.enumbean.LayerType;
import com.zennorel.android.sdk.service.AwClothEventService;
import com.zennorel.android.sdk.utils.AwLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public final class AwUtils {
    /** Manifest meta-data holding the base address of the config and report requests. */
    public static final String SERVER_KEY = "ZENNOREL_CONFIG_URL";

    private AwUtils() {
    }

    /**
     * True only for a non-null collection with at least one element.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Whitespace-only text is invalid because trim() leaves length 0: "  " gives false, " a "
     * gives true.
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Reads the application's meta-data block. Returns null when there is no block, the key is
     * absent, or the package lookup fails.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads from the app-private preferences file named file. Returns defValue when the key is
     * missing.
     */
    public static String getSharedString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * The result is prefix followed by the 32 hex digits of a random UUID with its four hyphens
     * removed, so prefix "t" gives a 33-character id.
     */
    public static String createTrackerId(Context context, String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The LayerType number rides in the "type" extra of the bind intent. BIND_AUTO_CREATE starts
     * the service if it is not already running.
     */
    public static void bindService(Context context, ServiceConnection connection, LayerType type) {
        Intent intent = new Intent(context, AwClothEventService.class).putExtra("type", type.getType());
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Must be given the same connection that bindService used; Android throws
     * IllegalArgumentException for a connection that is not bound.
     */
    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    /**
     * checkCallingOrSelfPermission also passes when this app itself holds the permission, not only
     * the calling process.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isProviderEnabled(Context context, String provider) {
        // A device without a location service gives a null manager, which yields false instead of
        // a NullPointerException.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }

    /**
     * Sends a request to the server that SERVER_KEY names, plus path and query; with a body it is
     * a POST of JSON. Blocks: call it off the main thread. Returns the body of a 200 answer.
     */
    public static String httpRequest(Context context, String pathAndQuery, String body) throws IOException {
        // The base is read on every call, so a manifest without the key fails each request with an
        // IOException before any network work.
        String base = getMetaData(context, SERVER_KEY);
        if (!isValid(base)) {
            throw new IOException("no " + SERVER_KEY + " in the manifest");
        }
        // Trailing slashes on the base are stripped so the path's leading slash joins cleanly: a
        // base ending "/api//" plus "/report" gives ".../api/report".
        HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + pathAndQuery).openConnection();
        try {
            // The 8-second connect and read limits bound how long the calling background thread
            // can block. When either expires, it surfaces as an IOException.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // Without a body the connection keeps the default GET. With one, setDoOutput makes
            // HttpURLConnection send a POST.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Closing the stream before asking for the response code completes the request
                // body.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            // Any final status other than 200 becomes an IOException carrying the code, so callers
            // only ever get a body from a 200 answer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream. The loop gathers the whole body in memory in 4
                // KB chunks.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response header names.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs on success and on every exception, the non-200 case included.
            connection.disconnect();
        }
    }

    /** Calls each tracker address (GET) in the background; answers are not read. */
    public static void sendTrackers(final String[] urls) {
        // One new thread per call visits the URLs in order. The caller never blocks and gets no
        // result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        // getResponseCode sends the GET and waits for the status; the body is
                        // never read.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (IOException e) {
                        AwLogger.warn("AwUtils", "tracker failed: " + url, true);
                    }
                }
            }
        }).start();
    }

    /**
     * Fills a bean through its setters from the JSON keys of the same names: int and String
     * fields (an array or object given for a String stays JSON text), lists of beans and nested
     * beans. Null when the bean cannot be built.
     */
    public static <T> T parseJson(JSONObject json, Class<T> type) {
        // Needs a public-or-accessible no-argument constructor. Any reflective or JSON failure at
        // this level lands in the catch, and the whole result becomes null.
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            // getMethods includes inherited public methods, so setters declared in superclasses
            // are filled too.
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                // The key is the setter name minus "set" with its first letter lowercased:
                // setAdType reads "adType".
                if (!name.startsWith("set") || setter.getParameterTypes().length != 1) {
                    continue;
                }
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object value = json.opt(key);
                Class<?> param = setter.getParameterTypes()[0];
                // A missing key or JSON null leaves the bean's default value in place.
                if (value == null || value == JSONObject.NULL) {
                    continue;
                } else if (param == int.class) {
                    // org.json's getInt accepts numeric strings and truncates decimals ("12" gives
                    // 12, 3.7 gives 3). A non-numeric value throws and fails the whole bean.
                    setter.invoke(bean, json.getInt(key));
                } else if (param == String.class) {
                    // A number becomes its text (5 gives "5"), and an array or object becomes its
                    // JSON text.
                    setter.invoke(bean, value.toString());
                } else if (param == List.class) {
                    // The element class comes from the setter's generic signature, so it must be
                    // declared with a concrete class such as List<X>. A raw List or a wildcard
                    // fails the cast and makes the parse return null.
                    Class<?> item = (Class<?>) ((ParameterizedType) setter.getGenericParameterTypes()[0])
                            .getActualTypeArguments()[0];
                    JSONArray array = json.getJSONArray(key);
                    List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element must be a JSON object. An element bean that fails comes
                        // back null and is added as a null entry, while the outer bean still
                        // succeeds.
                        list.add(parseJson(array.getJSONObject(i), item));
                    }
                    setter.invoke(bean, list);
                } else {
                    // Every other parameter type, including boolean and long, is treated as a
                    // nested bean. If the value is not a JSON object, the whole bean fails.
                    setter.invoke(bean, parseJson(json.getJSONObject(key), param));
                }
            }
            return bean;
        } catch (Exception e) {
            AwLogger.exception("AwUtils", "cannot parse " + type.getSimpleName(), e, true);
            return null;
        }
    }

    /**
     * Reports the events of one finished round, in the order they came, as a POST to /report in
     * the background.
     */
    public static void reportRound(final Context context, int type, int mode, String appId, String key,
                                   List<AwListBean> beans, String trackerId, boolean show) {
        // The JSON is built on the caller's thread, so later changes to beans do not alter the
        // report. An empty list sends "events": [].
        try {
            JSONArray events = new JSONArray();
            for (AwListBean bean : beans) {
                events.put(new JSONObject().put("adtype", bean.getAdType()).put("action", bean.getAction())
                        .put("result", bean.getResult()).put("interface", bean.getInterfaceType())
                        .put("pid", bean.getPid()).put("provider", bean.getProviderID())
                        .put("key", bean.getKey()).put("time", bean.getEventTime())
                        .put("requested", bean.getRequestCount()).put("duration", bean.getRequestDuration()));
            }
            // "sid" carries the round's tracker id. show only controls logging when the body
            // cannot be built; network failures are always logged.
            final String body = new JSONObject().put("type", type).put("mode", mode).put("appid", appId)
                    .put("key", key).put("sid", trackerId).put("events", events).toString();
            // Fire-and-forget: the caller learns nothing of the outcome, and a failed POST is not
            // retried.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        httpRequest(context, "/report", body);
                    } catch (IOException e) {
                        AwLogger.warn("AwUtils", "report failed: " + e, true);
                    }
                }
            }).start();
        } catch (Exception e) {
            // A null bean list or a failure while building the JSON ends up here, and nothing is
            // sent.
            AwLogger.exception("AwUtils", "report not built", e, show);
        }
    }
}
