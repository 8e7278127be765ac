/*
 * Stand-in for the Dianle offer-wall SDK (com.guaiwudli, which the wall helper also knew as
 * com.kupaoguai), an outside ad service that is not served. It keeps the publisher id and user,
 * shows the shared placeholder wall screen, answers each list request with the lists a run or test
 * puts in ads and taskAds (none by default), and downloads an offer's download_url, found by its
 * pack_name or ad_id, broadcasting its progress and end status (1 saved, -1 failed) as the SDK
 * does. Points are awarded only through addPoints, which no run calls: a test's own call.
 */
package com.guaiwudli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offerwall.WallDownload;
import offerwall.WallScreen;

public class DevInit {
    public static final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    public static final List<Map<String, Object>> taskAds = new ArrayList<Map<String, Object>>();
    private static Context context;
    private static String publishId;
    private static String userId;
    private static OnAddPointsListener pointsListener;

    public static void initGoogleContext(Activity activity, String id) {
        context = activity.getApplicationContext();
        publishId = id;
    }

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    public static void showOffers(Context context) {
        WallScreen.show(context, "Dianle", publishId, userId);
    }

    /**
     * Page and size are ignored here, so every call gets a copy of the whole ads list and never a
     * failure, while the Dianle SDK pages its list by them.
     */
    public static void getList(Activity activity, int page, int size, GetAdListListener listener) {
        listener.getAdListSucceeded(new ArrayList<Map<String, Object>>(ads));
    }

    public static void getTaskAdList(Activity activity, GetAdTaskListListener listener) {
        listener.getAdListSucceeded(new ArrayList<Map<String, Object>>(taskAds));
    }

    public static void download(Activity activity, String id, AdType type, OnAddPointsListener listener) {
        pointsListener = listener;
        Map<String, Object> found = null;
        for (Map<String, Object> ad : type == AdType.ADLIST ? ads : taskAds) {
            if (id.equals(text(ad.get("pack_name"))) || id.equals(text(ad.get("ad_id")))) {
                found = ad;
                break;
            }
        }
        final String url = found == null ? null : text(found.get("download_url"));
        final String adId = found == null ? null : text(found.get("ad_id"));
        final String packName = found == null ? id : text(found.get("pack_name"));
        WallDownload.start(context, url, packName + ".apk", new WallDownload.Listener() {
            @Override
            public void onProgress(long total, long done) {
                context.sendBroadcast(action("action_app_download_progress").putExtra("pack_name", packName)
                        .putExtra("progress", (int) (total > 0 ? 100 * done / total : 0)));
            }

            @Override
            public void onEnd(String error) {
                context.sendBroadcast(action("action_download_status").putExtra("pack_name", packName)
                        .putExtra("ad_id", adId).putExtra("status", error == null ? 1 : -1));
            }
        });
    }

    /** Awards points for an offer, as the SDK's server would: a test's own call. */
    public static void addPoints(String adName, String packName, int number) {
        context.sendBroadcast(action("action.add_score.success").putExtra("ad_name", adName)
                .putExtra("pack_name", packName).putExtra("number", String.valueOf(number)));
        pointsListener.addPointsSucceeded(adName, packName, number);
    }

    private static Intent action(String name) {
        return new Intent(context.getPackageName() + "." + name).setPackage(context.getPackageName());
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
