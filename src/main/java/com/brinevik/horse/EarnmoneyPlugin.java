/*
 * Cocos2d-x activity that hosts the plugin screen. On creation it saves the launching intent's
 * extras as JSON under the "plugin" key, keeps itself in a static field, starts the shared helpers
 * through UtilsManager, plays a slide-in animation and registers an application-wide
 * PluginReceiver. Each lifecycle callback is forwarded to UtilsManager, and onDestroy unregisters
 * the receiver before the helpers are torn down. The static methods act on the saved activity, so
 * they only work after onCreate has run.
 */
package com.brinevik.horse;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lr.word_demostic.R;
import com.brinevik.horse.service.PluginReceiver;

import java.util.HashMap;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class EarnmoneyPlugin extends AppActivity {
    /**
     * Set in onCreate and read by the static entry points; stays null until the first onCreate.
     */
    private static Activity mActivity;
    /**
     * Static so that onDestroy can find and unregister the instance that registerReceiver created.
     */
    private static PluginReceiver receiver = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

        };
        handleIntent(getIntent());
        mActivity = this;
        
        UtilsManager.initHelpers(this);
        
        // 第一屏进入底部切入动画
        mActivity.overridePendingTransition(R.anim.slide_bottom_in, 0);
        registerReceiver();
    }

    @Override
    public void onResume() {
        UtilsManager.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        UtilsManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        UtilsManager.onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        UtilsManager.onStop();
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        UtilsManager.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Unregistered from the application context because that is where it was registered;
            // clearing the field keeps a second onDestroy from unregistering it again.
            mActivity.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
       
        UtilsManager.onDestroy();
        
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilsManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies every extra into a map with Bundle.getString, which yields null for values that are
     * not strings, then stores the JSON text under "plugin". An intent with no extras leaves the
     * stored value unchanged.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        HashMap<String, String> pluginParams = new HashMap<String, String>();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                String val = bundle.getString(key);
                pluginParams.put(key, val);
            }
            JSONObject json = new JSONObject(pluginParams);
            Cocos2dxHelper.setStringForKey("plugin", json.toString());
        }
    }

    // 积分活动入口
    public static void showGift(String url) {
        Intent intentCredit = new Intent();
        intentCredit.putExtra("navColor", "#0acbc1");
        intentCredit.putExtra("titleColor", "#ffffff");
        intentCredit.putExtra("url", url);
        // Opens CreditActivity with the page URL and the navigation and title colours as extras.
        intentCredit.setClass(mActivity, CreditActivity.class);
        mActivity.startActivity(intentCredit);
    }

    // 释放插件的activity
    public static void moveActivityToBack() {
        mActivity.finish();
        // Called right after finish so the slide-out animation replaces the default closing
        // transition.
        mActivity.overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    // 将插件所在任务移到后台
    public static void moveTaskToBack() {
        mActivity.moveTaskToBack(true);
    }

    /**
     * Listens for the "com.ralrelio.plugin" broadcast for the whole application, not just this
     * activity.
     */
    public void registerReceiver() {
        receiver = new PluginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralrelio.plugin");
        mActivity.getApplicationContext().registerReceiver(receiver, intentFilter);

    }

}
