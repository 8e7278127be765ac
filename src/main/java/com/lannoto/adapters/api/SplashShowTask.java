/*
 * Shows the adapter's splash view when run, and only logs an error if the view has not been
 * created yet.
 */
package com.lannoto.adapters.api;

import com.lannoto.util.LannoToLog;

final class SplashShowTask implements Runnable {

    private LannoToSplashAdapter adapter;

    public SplashShowTask(LannoToSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (adapter.splashView == null){
            LannoToLog.e("adslefee SDK","SplashShow is null");
        }else {
            adapter.splashView.show();
        }
    }
}
