/*
 * Downloads the splash image from the adBean's murl under a key joined from the app id, "lefee"
 * and the network id.
 */
package com.lannoto.adapters.api;

final class SplashLoadTask implements Runnable {

    private LannoToSplashAdapter adapter;

    SplashLoadTask(LannoToSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        String fp = this.adapter.configCenter.getAppid()+"lefee"+this.adapter.networkId;
        this.adapter.downloadImage(this.adapter.adBean.getMurl(),fp);
    }
}
