/*
 * Part of the wall SDK stand-ins (com.guaiwudli, cn.dow.android): fetches an offer's file into the
 * app's cache on a thread of its own and reports, on the main thread, each step as bytes arrive
 * and then the end.
 */
package offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallDownload {
    public interface Listener {
        void onProgress(long total, long done);

        /** error is null when the file was saved. */
        void onEnd(String error);
    }

    public static void start(final Context context, final String url, final String name, final Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
                    final long total = http.getContentLengthLong();
                    try (InputStream in = http.getInputStream();
                         OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long sofar = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(total, sofar);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final String end = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEnd(end);
                    }
                });
            }
        }).start();
    }
}
