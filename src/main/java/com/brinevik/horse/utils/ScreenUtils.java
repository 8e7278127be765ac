/*
 * Caches the screen width, height and status bar height once initScreen runs with a non-null
 * window manager, and the getters return those cached values. Before that, width and height fall
 * back to 720 and 1280, and the status bar height stays 0.
 */
package com.brinevik.horse.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {
	
	/** 屏幕高度 **/
	private static int screenH;
	
	/** 屏幕宽度 **/
	private static int screenW;
	
	/** 窗口管理对象 **/
	public static WindowManager mWindowManager;
    
    private static int statusBarHeight;

	/**
	 * 初始化屏幕宽高
	 * 
	 * @param windowManager
	 */
	public static void initScreen(WindowManager windowManager, Activity activity) {
	    if(windowManager!=null){
	    	mWindowManager = windowManager;
	    	DisplayMetrics metric = new DisplayMetrics();
	    	mWindowManager.getDefaultDisplay().getMetrics(metric);
	    	screenW = mWindowManager.getDefaultDisplay().getWidth();
	    	screenH = mWindowManager.getDefaultDisplay().getHeight();
            // Runs only inside the null check, so a null manager leaves statusBarHeight at 0.
            statusBarHeight = getSysStatusBarHeight(activity);
	    }
    }
    
    /**
     * Reads the platform-internal status_bar_height dimension id by reflection and resolves it to
     * pixels for this activity. A null activity or any reflection failure returns 38.
     */
    private static int getSysStatusBarHeight(Activity activity) {
        if (activity == null) return 38;
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer)field.get(o);
            result = activity.getResources().getDimensionPixelSize(x);
        } catch(Exception e1) {
            e1.printStackTrace();
            result = 38;
        }
        return result;
    }

	public static int getScreenW() {
		// mWindowManager serves as the initialized flag for both getters.
		return mWindowManager==null ? 720 : screenW;
	}
	
	public static int getScreenH() {
		return mWindowManager==null ? 1280 : screenH;
	}
    
    public static int getStatusBarHeight() {
        return statusBarHeight;
    }
}
