/*
 * Stand-in for the Duomeng offer-wall SDK (cn.dow.android), an outside ad service that is not
 * served. It keeps the user, shows the shared placeholder wall screen, answers each list request
 * with the lists a run or test puts in ads and reopenAds (none by default), finds an offer's
 * details by its "id", and downloads its "download_url", telling the download listener how it
 * progresses. A mission is counted as finished only through finishMission, which no run calls: a
 * test's own call.
 */
package cn.dow.android;

import android.app.Activity;
import android.content.Context;

import cn.dow.android.listener.DataListener;
import cn.dow.android.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import offerwall.WallDownload;
import offerwall.WallScreen;

public class DOW {
    public static final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    public static final List<Map<String, Object>> reopenAds = new ArrayList<Map<String, Object>>();
    private static DOW instance;
    private final Context context;
    private String userId;
    private DataListener missionListener;
    private DownloadListener downloadListener;

    private DOW(Context context) {
        this.context = context;
    }

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW(context.getApplicationContext());
        }
        return instance;
    }

    public void init(String userId) {
        this.userId = userId;
    }

    public void show(Context context) {
        WallScreen.show(context, "Duomeng", null, userId);
    }

    public void addMissionListener(Activity activity, DataListener listener) {
        missionListener = listener;
    }

    public void onAOWLaunch() {
    }

    public void getNormalAdList(Activity activity, int size, DataListener listener) {
        listener.onResponse(new ArrayList<Map<String, Object>>(ads));
    }

    public void getReopenAdList(Activity activity, int size, DataListener listener) {
        listener.onResponse(new ArrayList<Map<String, Object>>(reopenAds));
    }

    public void getAdDetail(Activity activity, int id, DataListener listener) {
        Map<String, Object> ad = find(id);
        if (ad == null) {
            listener.onError("no offer " + id);
        } else {
            listener.onResponse(ad);
        }
    }

    public void registerDownLoadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void download(Activity activity, final int id, String packName) {
        Map<String, Object> ad = find(id);
        downloadListener.onDownloadStart(id);
        WallDownload.start(context, ad == null ? null : String.valueOf(ad.get("download_url")), packName + ".apk",
                new WallDownload.Listener() {
                    @Override
                    public void onProgress(long total, long done) {
                        downloadListener.onProgressChange(id, total, done);
                    }

                    @Override
                    public void onEnd(String error) {
                        if (error == null) {
                            downloadListener.onDownloadSuccess(id);
                        } else {
                            downloadListener.onDownloadFailed(id, error);
                        }
                    }
                });
    }

    /** Counts the mission of the given package as finished, as the SDK's server would: a test's own call. */
    public void finishMission(String packName) {
        missionListener.onResponse(packName);
    }

    private Map<String, Object> find(int id) {
        for (Map<String, Object> ad : ads) {
            if (String.valueOf(id).equals(String.valueOf(ad.get("id")))) {
                return ad;
            }
        }
        return null;
    }
}
