/*
 * Builds request addresses from the server base and the stored app id, fetches them on new
 * threads, and turns the JSON answers into ad and sign-in objects. request and loadAdSource each
 * raise the shared loading counter before their thread starts. fetch lowers it in its finally
 * block however it ends, so isLoading stays true from the call until that thread's fetch returns.
 * request hands its result back through the main-thread Handler, while loadAdSource calls the
 * notifier straight from its worker thread. toAdDescs and toSignInCells download icons on the
 * calling thread, so they belong on a worker thread, such as inside those notifier callbacks.
 */
package net.pelnetia.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import net.pelnetia.sdk.AdDesc;
import net.pelnetia.sdk.AdDescItem;
import net.pelnetia.sdk.AppSignInCell;
import net.pelnetia.sdk.InnerRequestAdSourceNotifier;
import net.pelnetia.sdk.control.ContextHolder;
import net.pelnetia.sdk.util.AppPrefs;
import net.ralvarex.wall.sdk.util.SdkDefaults;

/**
 * Requests to the wall server, each on its own thread: GET base + path + "?app_id=..&key=value..",
 * answered with a JSON object. The base address is the manifest meta-data PELNETIA_SERVER.
 */
public class AdSourceLoader {

    /**
     * The answer of one request, given on the main thread; null when the request failed.
     */
    public interface Answer {
        void onAnswer(JSONObject json);
    }

    /**
     * Created lazily by getInstance, which is synchronized so that two threads can't each build
     * one.
     */
    private static AdSourceLoader instance;
    /**
     * Bound to the main looper, so posted answers run on the UI thread whichever thread called
     * request.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Number of requests whose fetch has not returned yet; it is read and changed only under this
     * object's monitor.
     */
    private int loading;

    public static synchronized AdSourceLoader getInstance() {
        if (instance == null) {
            instance = new AdSourceLoader();
        }
        return instance;
    }

    /**
     * Whether a request is under way.
     */
    public synchronized boolean isLoading() {
        return loading > 0;
    }

    /**
     * Params are read as name/value pairs. Only values are URL-encoded, names go in as given, and
     * a null value becomes empty. An odd trailing name is dropped: with ("a", "1", "b") the loop
     * runs for i = 0 only, since at i = 2 the test 3 < 3 fails, giving base + path +
     * "?app_id=X&a=1". Any exception, such as no context, no meta-data or no base value, makes the
     * result null.
     */
    public String url(String path, String... params) {
        Context ctx = ContextHolder.getInstance().getContext();
        try {
            String base = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("PELNETIA_SERVER");
            StringBuilder url = new StringBuilder(base).append(path).append("?app_id=")
                    .append(URLEncoder.encode(AppPrefs.getAppId(ctx), "UTF-8"));
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append('&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            return url.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public void request(String path, final Answer answer, String... params) {
        // The address may be null; fetch then fails inside its try, answers null and still lowers
        // the counter.
        final String url = url(path, params);
        // Raised before the thread starts, so isLoading is already true when request returns;
        // fetch's finally block undoes it.
        synchronized (this) {
            loading++;
        }
        new Thread() {
            @Override
            public void run() {
                final JSONObject json = fetch(url);
                // With no answer the request still runs and counts as loading; only the callback
                // is skipped.
                if (answer != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            answer.onAnswer(json);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Loads the ad list ("ads"), and with signin the sign-in list ("signin"), and hands them to
     * the notifier on the loading thread.
     */
    public void loadAdSource(final boolean signin, final InnerRequestAdSourceNotifier notifier,
            String... params) {
        // The path is always "ads"; the signin flag changes only which notifier method is called,
        // not the query.
        final String url = url("ads", params);
        synchronized (this) {
            loading++;
        }
        new Thread() {
            @Override
            public void run() {
                JSONObject json = fetch(url);
                // Every failure (bad address, a status other than 200, I/O error, unparsable body)
                // reaches this point as null.
                if (json == null) {
                    notifier.onFailedGetAdSource("request failed");
                } else if (signin) {
                    // optJSONArray gives null for a missing or non-array key, so the notifier may
                    // get null arrays; toAdDescs and toSignInCells read null as empty.
                    notifier.onGetAdSource(json.optJSONArray("ads"), json.optJSONArray("signin"));
                } else {
                    notifier.onGetAdSource(json.optJSONArray("ads"));
                }
            }
        }.start();
    }

    /**
     * Blocking GET that returns the parsed body only for status 200 and null otherwise, swallowing
     * every exception. The same timeout value is used for connecting and for reading.
     */
    private JSONObject fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(SdkDefaults.getConnectTimeout());
            conn.setReadTimeout(SdkDefaults.getConnectTimeout());
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server sends, and it must be a
            // JSON object; a top-level array fails to parse and gives null.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Lowered on every path, exceptions included, to balance the increment the caller
            // made; each increment must be matched by exactly one fetch.
            synchronized (this) {
                loading--;
            }
        }
    }

    /**
     * An empty address means no icon. A failed download or undecodable data also gives null, so a
     * parsed item's icon may be null.
     */
    private static Bitmap icon(String url) {
        if (url.length() == 0) {
            return null;
        }
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed even when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The ads of an "ads" answer, icons loaded; call on a loading thread.
     */
    public static List<AdDesc> toAdDescs(JSONArray array) {
        List<AdDesc> list = new ArrayList<AdDesc>();
        // A null array gives an empty list. Missing keys read as "" for strings, 0 for numbers and
        // false for booleans.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            AdDesc ad = new AdDesc();
            ad.adId = o.optString("id");
            ad.status = o.optInt("status");
            ad.title = o.optString("title");
            ad.icon = icon(o.optString("icon"));
            ad.points = o.optInt("points");
            ad.text = o.optString("text");
            ad.appPackageName = o.optString("pn");
            // The answer's "url" field is stored as the app action.
            ad.appAction = o.optString("url");
            ad.description = o.optString("description");
            ad.appSize = o.optInt("size");
            ad.appVersion = o.optString("version");
            ad.appProvider = o.optString("provider");
            ad.statusMemo = o.optString("memo");
            ad.isTask = o.optBoolean("task");
            ad.allTaskPoint = o.optString("task_points");
            ad.earnStep = o.optString("step");
            JSONArray images = o.optJSONArray("images");
            // Without "images" this is a zero-length array, never null.
            ad.appImageUrls = new String[images == null ? 0 : images.length()];
            for (int j = 0; j < ad.appImageUrls.length; j++) {
                ad.appImageUrls[j] = images.optString(j);
            }
            // Always a list, empty when the ad has no "steps".
            ad.items = new ArrayList<AdDescItem>();
            JSONArray steps = o.optJSONArray("steps");
            for (int j = 0; steps != null && j < steps.length(); j++) {
                JSONObject s = steps.optJSONObject(j);
                AdDescItem item = new AdDescItem();
                item.adDescID = s.optString("id");
                item.adDescDay = s.optString("day");
                item.adDescScore = s.optString("score");
                item.adDescDescr = s.optString("descr");
                ad.items.add(item);
            }
            list.add(ad);
        }
        return list;
    }

    /**
     * The sign-in apps of an "ads" answer, icons loaded; call on a loading thread.
     */
    public static List<AppSignInCell> toSignInCells(JSONArray array) {
        List<AppSignInCell> list = new ArrayList<AppSignInCell>();
        // Same null handling and defaults as toAdDescs, reading only id, title, icon, points and
        // text.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            AppSignInCell cell = new AppSignInCell();
            cell.adId = o.optString("id");
            cell.title = o.optString("title");
            cell.icon = icon(o.optString("icon"));
            cell.points = o.optInt("points");
            cell.text = o.optString("text");
            list.add(cell);
        }
        return list;
    }
}
