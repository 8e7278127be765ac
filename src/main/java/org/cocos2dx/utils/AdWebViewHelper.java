package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Web-view ad slot. Only its setup is called in this tree: it keeps the game's activity.
 */
public class AdWebViewHelper {
	private static Cocos2dxActivity mContext;

	public static void init(Cocos2dxActivity context) {
		mContext = context;
	}
}
