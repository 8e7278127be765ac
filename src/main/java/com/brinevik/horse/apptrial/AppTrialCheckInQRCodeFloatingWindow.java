/*
 * Holds an empty setup hook for the check-in floating window; init ignores the activity it
 * receives.
 */
package com.brinevik.horse.apptrial;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Check-in floating window of the app trial. Only its setup is called in this tree, and nothing
 * of the window is used.
 */
public class AppTrialCheckInQRCodeFloatingWindow {

    public static void init(Cocos2dxActivity context) {
    }
}
