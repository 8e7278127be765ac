/*
 * Single entry point that wires the ad network helpers to the game activity. init stores the
 * activity and initialises the shared base first. It then creates each helper's state. The
 * lifecycle methods pass resume, pause and destroy on to the helpers that hold SDK objects needing
 * them.
 */
package com.brinevik.horse.logic.offerwall;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdController {

    protected static Cocos2dxActivity mContext;

    public static void init(Cocos2dxActivity context) {
        mContext = context;

        // Runs first because the helpers' methods read the activity and screen metrics stored by
        // the base class.
        AdBaseHelper.init(context);
        //Baidu
        BaiduAppXHelper.init();
        BaiduHelper.init();
        BaiduSSPHelper.init();

        //Gdt
        GdtHelper.init();

        //MangGuo
        MangguoHelper.init();

        //Qhad
        QhadHelper.init();

        AfpHelper.init();

        //TuiaAd
        TuiaAdHelper.init();

        LefeeAdHelper.init();
        AdBanaHelper.init();

        //Google AdMob
        AdMobHelper.init();

        //InMobi
       InmobiHelper.init();

        AdviewHelper.init();
        //yumi
        YumiHelper.init();
    }



    /**
     * onCreate, onStart, onStop and onBackPressed do nothing.
     */
    public static void onCreate() {
    }

    public static void onResume() {
        AdMobHelper.onResume();
        YumiHelper.onResume();
        VungleHelper.onResume();
        AdBanaHelper.onResume();
    }

    public static void onPause() {
        AdMobHelper.onPause();
        YumiHelper.onPause();
        VungleHelper.onPause();
        AdBanaHelper.onPause();
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onBackPressed() {
    }

    /**
     * Only these five helpers receive destroy; each releases the SDK objects it still holds.
     */
    public static void onDestory() {
        AdMobHelper.onDestory();
        YumiHelper.onDestroy();
        VungleHelper.onDestroy();
        LefeeAdHelper.onDestroy();
        AdBanaHelper.onDestroy();
    }
}
