/*
 * Callbacks that follow one download task by URL through its start, percent updates and a final
 * success or failure.
 */
package com.valderen.sdk.advertisement.download;

/**
 * Download events by link, on the main thread.
 */
public interface DownloadListener {
    void start(DownloadTask task, String url);

    void update(DownloadTask task, String url, int percent);

    void success(DownloadTask task, String url);

    void fail(DownloadTask task, String url);
}
