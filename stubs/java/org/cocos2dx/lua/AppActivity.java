/* Stand-in for the Cocos2d-x Lua template's Activity: the engine boots the Lua game from here. */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
