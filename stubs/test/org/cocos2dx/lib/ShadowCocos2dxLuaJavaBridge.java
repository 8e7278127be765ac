/*
 * Stand-in for the engine's native Lua side (libcocos2dlua.so), which this host cannot load. It
 * takes the place of the four native methods of Cocos2dxLuaJavaBridge under Robolectric, records
 * each call (function id or global name, and the string) and prints it.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces the bridge's four native methods under Robolectric, so each call is only logged to
 * calls and standard output.
 */
@Implements(Cocos2dxLuaJavaBridge.class)
public class ShadowCocos2dxLuaJavaBridge {
    /** Each call as "function ID VALUE", "global NAME VALUE", "retain ID" or "release ID". */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();

    private static int record(String call) {
        calls.add(call);
        System.out.println("Lua <- " + call);
        // This always returns 0 and runs no Lua code, unlike the native methods, which call into
        // the Lua engine.
        return 0;
    }

    @Implementation
    protected static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("function " + luaFunctionId + " " + value);
    }

    @Implementation
    protected static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record("global " + luaFunctionName + " " + value);
    }

    @Implementation
    protected static int retainLuaFunction(int luaFunctionId) {
        return record("retain " + luaFunctionId);
    }

    @Implementation
    protected static int releaseLuaFunction(int luaFunctionId) {
        return record("release " + luaFunctionId);
    }
}
