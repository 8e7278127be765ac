/*
 * Requests each URL in turn with a GET on a background thread and logs its status code, so
 * tracking pings never block the caller.
 */
package com.lannoto.adview;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;

final class UrlPingThread
        extends Thread {
    private ArrayList<String> urls;

    public UrlPingThread(SplashAd host, ArrayList urlList) {
        this.urls = urlList;
    }

    @Override
    public final void run() {
        if (this.urls != null && this.urls.size() > 0) {
            for (String url : this.urls) {
                // A failure on one URL is logged, and the loop goes on to the next.
                try {
                    LannoToLog.i("adslefee SDK", "lefee splash LoadUrl   :" + url + ", StatusCode:" + new LannoToNetWorkHelper().getStatusCodeByGetType(url));
                } catch (Exception exception) {
                    LannoToLog.e("adslefee SDK", "lefeeP LoadUrlThread err:" + exception);
                }
            }
        }
    }
}
