/*
 * Streams one HTTP response into a temporary file beside the target and renames it into place, so
 * the final path only appears once the data is complete. It reports to its DownloadManager in
 * order: onStart first, onUpdate whenever the whole percent changes, then onSuccess or onFail.
 */
package com.valderen.sdk.advertisement.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one link into "path.tmp" and renames it to path when complete, reporting to the
 * manager.
 */
public class DownloadTask implements Runnable {
    private final DownloadManager manager;
    private final OkHttpClient client;
    private final String url;
    private final String path;
    /**
     * Volatile because cancel() is called from another thread while run() reads the flag in the
     * copy loop.
     */
    private volatile boolean cancelled;

    DownloadTask(DownloadManager manager, OkHttpClient client, String url, String path) {
        this.manager = manager;
        this.client = client;
        this.url = url;
        this.path = path;
    }

    String getUrl() {
        return url;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        manager.onStart(this);
        File tmp = new File(path + ".tmp");
        tmp.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body takes the same failure path as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // OkHttp gives -1 when the length is unknown, and then no progress updates are sent.
            long total = body.contentLength();
            long done = 0;
            int percent = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked after each read, so a cancel takes effect within one buffer, and the
                    // catch below deletes the partial file.
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: with total 20000, a first read of 8192 bytes gives 8192*100/20000 =
                    // 40, so onUpdate(40) is sent; the next 8192 gives 81. Reads that leave the
                    // integer percent unchanged send nothing.
                    if (total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        manager.onUpdate(this, percent);
                    }
                }
            }
            if (!tmp.renameTo(new File(path))) {
                throw new IOException("rename failed: " + path);
            }
            manager.onSuccess(this);
        } catch (IOException | RuntimeException e) {
            // Drops the partial data, so a later attempt starts from an empty temp file.
            tmp.delete();
            manager.onFail(this);
        }
    }
}
