/*
 * Runs each app download on its own thread and delivers the task's events to registered listeners
 * on the main thread. download() builds a DownloadTask, records it under its link and starts it.
 * The task calls onStart, onUpdate and then onSuccess or onFail from its worker thread, and post()
 * moves each event onto the main looper. When the last listener leaves with cancel set, every
 * recorded task is cancelled. A task leaves the map when its success or failure event runs.
 */
package com.valderen.sdk.advertisement.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valderen.sdk.config.ConstantValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Downloads task apps to the SDK download folder as "appName.apk", one download per link, and
 * tells every listener on the main thread.
 */
public class DownloadManager {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final DownloadManager instance = new DownloadManager();
    private final List<DownloadListener> listeners = new ArrayList<>();
    /**
     * Keyed by link; an entry lives from download() until that task's final event runs on the main
     * thread.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One client is shared by every task, so all downloads share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(String url, Context context, String appName) {
        DownloadTask task = new DownloadTask(this, client, url, ConstantValues.formatApkFilePath(appName));
        tasks.put(url, task);
        // A plain thread per call; nothing here limits how many run at once.
        new Thread(task, "valderen-download").start();
    }

    public void addListener(DownloadListener listener) {
        // A listener added twice still gets each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * With cancel, the running downloads stop once nobody listens any more.
     */
    public void removeListenerAndMaybeCancel(DownloadListener listener, boolean cancel) {
        removeListener(listener);
        // Cancelled tasks stay in the map until their fail event removes them.
        if (cancel && listeners.isEmpty()) {
            for (DownloadTask task : tasks.values()) {
                task.cancel();
            }
        }
    }

    void onStart(final DownloadTask task) {
        post(task, new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.start(task, task.getUrl());
            }
        }, false);
    }

    void onUpdate(final DownloadTask task, final int percent) {
        post(task, new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.update(task, task.getUrl(), percent);
            }
        }, false);
    }

    void onSuccess(final DownloadTask task) {
        post(task, new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.success(task, task.getUrl());
            }
        }, true);
    }

    void onFail(final DownloadTask task) {
        post(task, new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.fail(task, task.getUrl());
            }
        }, true);
    }

    private void post(final DownloadTask task, final Event event, final boolean done) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removed before listeners run, so a listener that calls download() again for the
                // same link from its callback keeps the new entry.
                if (done) {
                    tasks.remove(task.getUrl());
                }
                // Iterates over a copy, so a listener may add or remove listeners inside its
                // callback without a ConcurrentModificationException.
                for (DownloadListener listener : new ArrayList<>(listeners)) {
                    event.send(listener);
                }
            }
        });
    }

    private interface Event {
        void send(DownloadListener listener);
    }
}
