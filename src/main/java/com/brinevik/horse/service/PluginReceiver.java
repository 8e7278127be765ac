/*
 * Copies the "plugin" string extra from broadcasts with the matching action into the Cocos2d-x
 * key-value store under the key "plugin", so game code can read it later.
 */
package com.brinevik.horse.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PluginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ralrelio.plugin")) {
            Bundle bundle = intent.getExtras();
            String params = "";
            // On API levels below the check, params stays empty; a missing extra also stores an
            // empty string.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1) params = bundle.getString("plugin", "");
            Cocos2dxHelper.setStringForKey("plugin", params);
        }
    }
}
