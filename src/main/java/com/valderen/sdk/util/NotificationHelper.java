package com.valderen.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationHelper {
    private static final String CHANNEL_ID = "valderen.task";
    private static final int ID_INSTALL = 1;
    private static final int ID_TASK = 2;

    public static void showInstallComplete(Context context, String msg) {
        show(context, ID_INSTALL, msg);
    }

    public static void showTaskComplete(Context context, String msg) {
        show(context, ID_TASK, msg);
    }

    private static void show(Context context, int id, String msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "任务", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download_done)
                .setContentTitle(AppUtils.getAppName(context))
                .setContentText(msg)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
