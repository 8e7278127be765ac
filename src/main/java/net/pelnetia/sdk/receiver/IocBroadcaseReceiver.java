/*
 * Turns three broadcast actions into a stored request and a service start. Each of them copies the
 * "pn" package name and the "st" value into public static fields, sets a request type code, and
 * then starts DevNativeService. The fields are written before the start call, and each later
 * broadcast overwrites them.
 */
package net.pelnetia.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.pelnetia.sdk.DevNativeService;

/**
 * 接收 miidi 广播并启动 DevNativeService
 */
public class IocBroadcaseReceiver extends BroadcastReceiver {

    /**
     * 广播附带的包名（"pn"）
     */
    public static String packageName = null;
    /**
     * 广播附带的 "st" 值，默认 180
     */
    public static long usageTime = 0;
    /**
     * 请求类型：1 打开，2 resopen，3 signin，-1 无
     */
    public static int requestType = -1;

    private void startNativeService(Context context) {
        // startService is called on every matching broadcast; when the service is already running,
        // Android delivers another start request to it rather than creating a second instance.
        context.startService(new Intent(context, DevNativeService.class));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("action.miidi.open.file")) {
            packageName = intent.getStringExtra("pn");
            // The value falls back to 180 when "st" is absent, and also when it was stored with a
            // type other than long.
            usageTime = intent.getLongExtra("st", 180);
            requestType = 1;
            startNativeService(context);
        } else if (action.equals("action.miidi.signin.file")) {
            packageName = intent.getStringExtra("pn");
            usageTime = intent.getLongExtra("st", 180);
            requestType = 3;
            startNativeService(context);
        } else if (action.equals("action.miidi.resopen.file")) {
            packageName = intent.getStringExtra("pn");
            usageTime = intent.getLongExtra("st", 180);
            requestType = 2;
            startNativeService(context);
        } else if (!action.equals("action.miidi.down.file")) {
            // A download starts no session; unrecognised actions only reset requestType.
            requestType = -1;
        }
    }

}
