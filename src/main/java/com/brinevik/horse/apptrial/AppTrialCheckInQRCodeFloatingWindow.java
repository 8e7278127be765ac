package com.brinevik.horse.apptrial;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Check-in floating window of the app trial. Only its setup is called in this tree: it keeps the
 * game's activity.
 */
public class AppTrialCheckInQRCodeFloatingWindow {

    private static Cocos2dxActivity mContext;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
    }
}
