/*
 * Maps provider ids to provider names. Each public constant is named "P" plus an id, and
 * getProviderNameByID looks the constant up by reflection, so the field name itself is the lookup
 * key. The class cannot be instantiated.
 */
package com.zennorel.android.sdk.publish.enumbean;

import java.lang.reflect.Field;

public class ProviderID {
    /**
     * The lookup matches field names, not their order, so renaming or removing a constant changes
     * the result for its id.
     */
    public static final String P34 = "Vpl";
    public static final String P6 = "Flk";
    public static final String P8 = "Iby";
    public static final String P25 = "Adc";
    public static final String P9 = "Lpe";
    public static final String P29 = "Lbf";
    public static final String P5 = "Fbw";
    public static final String P2 = "Bdc";
    public static final String P1 = "Ame";
    public static final String P11 = "a";
    public static final String P17 = "Sag";
    public static final String P18 = "f";
    public static final String P14 = "Uni";
    public static final String P19 = "Unity";
    public static final String P15 = "Vun";
    public static final String P20 = "Vpon";
    public static final String P3 = "Alu";
    public static final String P26 = "Gdtmob";
    public static final String P30001 = "mobi";
    public static final String P23 = "Dbh";
    public static final String P36 = "Sma";
    public static final String P4 = "Cbh";
    public static final String P12 = "Saw";
    public static final String P7 = "Gta";
    public static final String P16 = "e";
    public static final String P10 = "Mns";
    public static final String P37 = "Jd";
    public static final String P28 = "Mogo";
    public static final String P35 = "Ifl";
    public static final String P10032 = "Gdtnative";
    public static final String P10033 = "Inmobinative";
    public static final String P38 = "Cha";
    public static final String P13 = "Tap";
    public static final String P21 = "Vungle";
    public static final String P22 = "Vpl1";
    public static final String P24 = "Sup";
    public static final String P27 = "Sgk";
    public static final String P39 = "Awo";
    public static final String P40 = "Adb";
    public static final String P41 = "Aey1";

    private ProviderID() {

    }

    /**
     * 通过反射查找常量 "P" + id, 找不到时返回 "default".
     */
    public static final String getProviderNameByID(String id) {
        // Returned whenever the lookup below fails.
        String providerName = "default";
        try {
            // getField sees only public fields; id "34" resolves field P34, a null id builds
            // "Pnull", and an unknown id throws NoSuchFieldException, which the catch absorbs.
            Field f = ProviderID.class.getField("P" + id);
            // The field is static, so no receiver instance is needed.
            providerName = (String) f.get(null);
            // Names come back lower-cased, for example id "19" gives "unity".
            providerName = providerName.toLowerCase();
        } catch (Exception e) {

        }
        return providerName;
    }


}
