/*
 * init takes the activity but does nothing, so calling it has no effect.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Web-view ad slot. Only its setup is called in this tree, and nothing of the slot is used.
 */
public class AdWebViewHelper {

	public static void init(Cocos2dxActivity context) {
	}
}
