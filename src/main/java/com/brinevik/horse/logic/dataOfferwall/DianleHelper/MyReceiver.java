/*
 * Receives the Dianle broadcasts registered by DataDianleHelper.addReceiver, logs their extras to
 * standard output, and hands the whole intent to the matching DataDianleHelper callback. Each
 * action is matched as the receiving app's package name, a dot, then one of the suffixes below,
 * which is the same form addReceiver builds.
 */
package com.brinevik.horse.logic.dataOfferwall.DianleHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    private final static String SCORE_ACTION = "action.add_score.success";
    private final static String PROGRESS_ACTION = "action_app_download_progress";
    private final static String STATUS_ACTION = "action_download_status";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Score, progress and status broadcasts go to onInstallSuccess, onProgressUpdate and
        // onDownloadSuccess respectively. Those methods read the extras again themselves, so the
        // values read here only feed the log line, and any other action is ignored.
        if (intent.getAction().equals(context.getPackageName() + "." + SCORE_ACTION)) {
            // 添加积分成功

            String number = intent.getStringExtra("number");
            String ad_name = intent.getStringExtra("ad_name");
            String pack_name = intent.getStringExtra("pack_name");
            String type = intent.getStringExtra("type");
            System.out.println("=====成功激活:" + ad_name + ",pack_name=" + pack_name
                    + ",number=" + number + ",type=" + type);

            DataDianleHelper.onInstallSuccess(intent);
        } else if (intent.getAction()
                .equals(context.getPackageName() + "." + PROGRESS_ACTION)) {
            // 下载进行中
            int progress = intent.getIntExtra("progress", 0);
            String pack_name = intent.getStringExtra("pack_name");
            System.out.println("=====progress=" + progress + ",pack_name="
                    + pack_name);


            DataDianleHelper.onProgressUpdate(intent);
        } else if (intent.getAction()
                .equals(context.getPackageName() + "." + STATUS_ACTION)) {
            // 下载状态
            int status = intent.getIntExtra("status", -2);
            String ad_id = intent.getStringExtra("ad_id");
            String pack_name = intent.getStringExtra("pack_name");
            System.out.println("=====status=" + status + ",pack_name="
                    + pack_name + ",ad_id=" + ad_id);

            DataDianleHelper.onDownloadSuccess(intent);
        }
    }
}
