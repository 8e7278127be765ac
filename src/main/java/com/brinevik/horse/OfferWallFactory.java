/*
 * Maps a channel name to a helper class name and builds that helper by reflection, calling its
 * public (Activity, HashMap) constructor.
 */
package com.brinevik.horse;

import android.app.Activity;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class OfferWallFactory {
    /**
     * Keys are the channel names passed to getInstance, and values are fully qualified class names
     * loaded with Class.forName, so renaming or moving a helper class must be matched here.
     */
    private static HashMap<String, String> mOfferMap = new HashMap<String, String>() {
        {
            put("youmi", "com.brinevik.horse.logic.offerwall.YoumiHelper");
            put("duomeng", "com.brinevik.horse.logic.offerwall.DuomengHelper");
            put("midi", "com.brinevik.horse.logic.offerwall.MidiHelper");
            put("yinggao", "com.brinevik.horse.logic.offerwall.YinggaoHelper");
            put("dianle", "com.brinevik.horse.logic.offerwall.DianLeHelper");
            put("datouniao", "com.brinevik.horse.logic.offerwall.DatouniaoHelper");
            put("yeeguo", "com.brinevik.horse.logic.offerwall.YeeguoHelper");
            put("qidian", "com.brinevik.horse.logic.offerwall.QidianHelper");
            put("guomeng", "com.brinevik.horse.logic.offerwall.GuomengHelper");
            put("beiduo", "com.brinevik.horse.logic.offerwall.BeiduoHelper");
            put("zhongyi", "com.brinevik.horse.logic.offerwall.ZhongyiHelper");
            put("diancai", "com.brinevik.horse.logic.offerwall.DiancaiHelper");
            put("dianru", "com.brinevik.horse.logic.offerwall.DianruHelper");
            put("quying", "com.brinevik.horse.logic.offerwall.QuyingHelper");
            put("qumi", "com.brinevik.horse.logic.offerwall.QumiHelper");
            put("jalnotra", "com.brinevik.horse.logic.offerwall.JalnotraHelper");
        }
    };

    /**
     * Returns null both for a name with no entry and when loading or constructing the class fails;
     * failures are only printed. For example, "qumi" loads QumiHelper and passes context and
     * params to its constructor, while an unlisted name returns null without any reflection. A
     * helper lacking the exact (Activity, HashMap) constructor also yields null.
     */
    public static OfferWallAbstract getInstance(String offerName, Activity context, HashMap<String, String> params) {
     
        try {
            if (mOfferMap.containsKey(offerName)) {
                Class cls = Class.forName(mOfferMap.get(offerName));
                Constructor con = cls.getConstructor(Activity.class, HashMap.class);
                return (OfferWallAbstract) con.newInstance(context, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
