/*
 * Keeps one offer wall per channel in static maps. init stores the activity and initialises two
 * data helpers, and initChannels builds a wall through OfferWallFactory and records the params it
 * used. showOfferByChannel shows the wall for a channel or, if none was built, shows a toast and
 * retries initChannels with the saved params. init must run before initChannels, since the factory
 * receives mContext.
 */
package com.brinevik.horse;

import android.app.Activity;
import android.widget.Toast;

import com.brinevik.horse.logic.dataOfferwall.DianleHelper.DataDianleHelper;
import com.brinevik.horse.logic.dataOfferwall.DuomengHelper.DataDuomengHelper;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OfferWallManage {

    private static Activity mContext;
    /**
     * May hold null for a channel whose factory call failed; showOfferByChannel treats that like a
     * missing entry.
     */
    private static HashMap<String, OfferWallAbstract> offerwalls = new HashMap<String, OfferWallAbstract>();
    private static OfferWallAbstract curOfferWall = null;
    private static HashMap<String, HashMap<String, String>>  mParams = new HashMap<String, HashMap<String,String>>();
    static public void init(Cocos2dxActivity context) {
        mContext = context;
        DataDianleHelper.init(context);
        DataDuomengHelper.init(context);
    }
    static public void initChannels(HashMap<String, String> params) {
        try {
            String channel = params.get("channel");
            mParams.put(channel, params);
            OfferWallAbstract offerwall = OfferWallFactory.getInstance(channel, mContext, params);
            offerwalls.put(channel, offerwall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开某个开采区
    static public void showOfferByChannel(final String channel) {
        // Assigned even when the lookup misses, so after a failed call curOfferWall is null.
        curOfferWall = offerwalls.get(channel);
        if (curOfferWall != null) {
            try {
                curOfferWall.showOfferwall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The retry is posted to the UI thread along with the toast. If the channel was never
            // initialised, mParams returns null and the retried initChannels fails inside its own
            // catch.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "开采区错误，请尝试其它开采区", Toast.LENGTH_SHORT).show();
                    HashMap<String, String> params = mParams.get(channel);
                    OfferWallManage.initChannels(params);
                }
            });
        }
    }
    //关闭当前开采区
    static public void close() {
        // Until a showOfferByChannel finds a wall there is nothing to close.
        if (curOfferWall != null) {
            curOfferWall.close();
        }
    }
}
