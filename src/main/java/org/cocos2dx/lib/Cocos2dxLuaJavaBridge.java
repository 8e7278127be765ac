package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cocos2dxLuaJavaBridge 提供从 Java 调用 Cocos2d-x Lua 函数的机制
 */
public class Cocos2dxLuaJavaBridge {
	/**
	 * This is null until init(), and every call made before then is dropped.
	 */
	private static Cocos2dxActivity mContext = null;
	/**
	 * 初始化桥接，保存用于调度到 GL 线程的 Activity
	 */
	public static void init(Cocos2dxActivity context) {
		mContext = context;
	}
	/**
	 * 调用 Lua 函数，运行在GL线程中
	 * @param luaFunctionId 函数标识
	 * @param value 回调参数
	 * @param cleanup 是否回收标识
	 */
	public static void callLuaFunctionWithStringInUIThread(final int luaFunctionId, final String value, final boolean cleanup) {
		// An id of 0 is treated as no function, and the call is dropped.
		if (mContext == null || luaFunctionId == 0) {
			return;
		}
		// Despite the method name, the call is queued to the GL thread.
		mContext.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
				// With cleanup, the id is released after this single call, which suits one-shot
				// callbacks. Pass false for listeners that are called repeatedly.
				if (cleanup) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			}
		});
	}

	/**
	 * 调用 Lua 函数
	 * @param luaFunctionId 函数标识
	 * @param map 参数
	 * @param cleanup 是否回收标识
	 */
	public static void callLuaFunctionWithMap(final int luaFunctionId, final HashMap<String, String> map, final boolean cleanup) {
		if (mContext == null || luaFunctionId == 0) {
			return;
		}
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, Cocos2dxLuaJavaConvert.Map2Json(map));
				if (cleanup) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			}
		});
	}

	/**
	 * 调用 Lua 函数
	 * @param luaFunctionId 函数标识
	 * @param map 参数
	 * @param cleanup 是否回收标识
	 */
	public static void callLuaFunctionWithMap(final int luaFunctionId, final Map<String, Object> map, final boolean cleanup) {
		if (mContext == null || luaFunctionId == 0) {
			return;
		}
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, Cocos2dxLuaJavaConvert.Map2Json(map));
				if (cleanup) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			}
		});
	}

	/**
	 * 调用 Lua 全局函数
	 * @param luaFunctionName 全局函数名标识
	 * @param map 参数
	 */
	public static void callLuaGlobalFunctionWithMap(final String luaFunctionName, final HashMap<String, String> map) {
		if (mContext == null) {
			return;
		}
		// Global functions are found by name, so there is no id check and no release.
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, Cocos2dxLuaJavaConvert.Map2Json(map));
			}
		});
	}

	/**
	 * 调用 Lua 函数
	 * @param luaFunctionId 函数标识
	 * @param list 参数
	 */
	public static void callLuaFunctionWithList(final int luaFunctionId, final List<Map<String, Object>> list) {
		if (mContext == null || luaFunctionId == 0) {
			return;
		}
		// This variant has no cleanup flag and never releases the id.
		mContext.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, Cocos2dxLuaJavaConvert.List2Json(list));
			}
		});
	}

	/**
	 * C++方法，调用 Lua 方法
	 * @param luaFunctionId 函数标识
	 * @param value 参数
	 */
	public static native int callLuaFunctionWithString(int luaFunctionId, String value);

	/**
	 * C++方法，调用 Lua 全局方法
	 * @param luaFunctionName 函数标识
	 * @param value 参数
	 */
	public static native int callLuaGlobalFunctionWithString(String luaFunctionName, String value);

	/**
	 * C++方法，保留 Lua 方法引用
	 * @param luaFunctionId 函数标识
	 */
	public static native int retainLuaFunction(int luaFunctionId);

	/**
	 * C++方法，释放 Lua 方法引用
	 * @param luaFunctionId 函数标识
	 */
	public static native int releaseLuaFunction(int luaFunctionId);
}
