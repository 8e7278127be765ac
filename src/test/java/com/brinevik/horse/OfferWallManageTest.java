/*
 * Drives OfferWallManage through every listed channel and checks which screen each one starts. It
 * then checks that an unknown or unloadable channel shows a toast instead of a wall. Started
 * intents are popped from the launched activity's shadow, and the main looper is idled first so
 * that posted work has run.
 */
package com.brinevik.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.valderen.sdk.advertisement.ValdeRenListActivity;

import offerwall.WallScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallManageTest {
    /** midi opens its wall once its server answers: net.pelnetia.sdk.AdWallTest. */
    private static final String[] CHANNELS = {"youmi", "duomeng", "yinggao", "dianle", "datouniao",
            "yeeguo", "qidian", "guomeng", "beiduo", "zhongyi", "diancai", "dianru", "quying", "qumi", "jalnotra"};

    @Test
    public void eachChannelOpensItsWallWithTheIdsGivenAndCloseReachesIt() throws Exception {
        Activity activity = AppStart.launch("");
        for (String channel : CHANNELS) {
            HashMap<String, String> params = new HashMap<String, String>();
            // Every id key a channel's helper might read gets the same value, so whichever key it
            // uses, the wall must receive "id-" plus the channel, for example "id-qumi".
            for (String key : new String[] {"APP_ID", "APP_KEY", "APP_SECRET", "PUBLISHID", "PUBLISHER_ID_OFFERS",
                    "PRODUCT_ID", "SECRECT_KEY", "KEY"}) {
                params.put(key, "id-" + channel);
            }
            params.put("USER_MARK", "u-" + channel);
            params.put("location", "true");
            params.put("channel", channel);
            OfferWallManage.initChannels(params);
            OfferWallManage.showOfferByChannel(channel);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each channel must start
            // exactly one screen. A second screen would be read as the next channel's, and no
            // screen gives null here.
            Intent screen = shadowOf(activity).getNextStartedActivity();
            if (channel.equals("jalnotra")) {
                // the in-tree SDK's own list: com.valderen.sdk.ValdeRenListTest
                assertEquals(ValdeRenListActivity.class.getName(), screen.getComponent().getClassName());
                continue;
            }
            // The WALL extra is compared in lower case, so "QUMI" passes for channel qumi.
            assertEquals(channel, screen.getStringExtra(WallScreen.WALL).toLowerCase());
            assertEquals("u-" + channel, screen.getStringExtra(WallScreen.USER));
            String appId = screen.getStringExtra(WallScreen.APP_ID);
            // A wall may carry no APP_ID extra. When it does carry one, the value must be this
            // channel's id, and the failure message names both the channel and the value.
            assertTrue(channel + " " + appId, appId == null || appId.equals("id-" + channel));
        }

        OfferWallManage.showOfferByChannel("youmi");
        // Building WallScreen from the popped intent runs its setup, so close() has a live wall to
        // finish.
        Activity wall = Robolectric.buildActivity(WallScreen.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        OfferWallManage.close();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void unknownNameOrMissingClassGivesNoWallButTheToast() throws Exception {
        Activity activity = AppStart.launch("");
        // mOfferMap is reached by reflection as a static table from channel name to class name.
        // Mapping "gone" to a class that is absent gives the missing-class case.
        Field field = OfferWallFactory.class.getDeclaredField("mOfferMap");
        field.setAccessible(true);
        Map<String, String> table = (Map<String, String>) field.get(null);
        table.put("gone", "com.brinevik.horse.logic.offerwall.GoneHelper");
        try {
            for (String channel : new String[] {"nope", "gone"}) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("channel", channel);
                // getInstance returns null both for a name that is not in the table and for a name
                // whose class is absent.
                assertNull(OfferWallFactory.getInstance(channel, activity, params));
                int toasts = ShadowToast.shownToastCount();
                OfferWallManage.showOfferByChannel(channel);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("开采区错误，请尝试其它开采区", ShadowToast.getTextOfLatestToast());
                // Comparing against the count taken before the show proves that exactly one new
                // toast appeared, and not an older toast with the same text.
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                OfferWallManage.close(); // no wall was shown: nothing to close
            }
        } finally {
            // The table is static, so the added entry is removed even when an assertion fails.
            table.remove("gone");
        }
    }
}
