/*
 * Draws an Android view into a bitmap, optionally checks its pixels, and saves a scaled JPEG,
 * reporting the outcome as a status string. captureViewAndSaveFile runs doCapture, then
 * isPicCapturedCorrect, and saves only an image judged valid. saveCaptureViewToFile skips the
 * pixel check. getCurTopActivity finds a running activity by reflecting over ActivityThread's
 * internal record map.
 */
package com.brinevik.horse.logic.offerwall.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

public class CaptureViewUtils{
	public static String captureViewAndSaveFile(View viewForCapture, String desPath, int desWidth, int desHeight) {
		String status = "error";
		Bitmap bitmap = doCapture(viewForCapture);
		
		if (bitmap == null) {
			status = "error";
		} else {
			String result = isPicCapturedCorrect(bitmap);
			
			// A "dark" result matches neither branch, so it returns "error", as does a failed
			// save.
			if (result.equals("sameColor")) {
				status = "adcolonyGreyError";
			} else if (result.equals("valid")){
				// doCapture success.
				boolean saveResult = saveBitmapToFile(ScalingUtils.createScaledBitmap(bitmap, desWidth, desHeight, ScalingUtils.ScalingLogic.FIT), desPath);
				if (saveResult) {
					status = "success";
				}
			}
		}
		
		return status;
	}
	
	public static String saveCaptureViewToFile(View viewForCapture, String desPath, int desWidth, int desHeight) {
		String status = "error";
		Bitmap bitmap = doCapture(viewForCapture);
		
		if (bitmap == null) {
			status = "error";
		} else {
			boolean saveResult = saveBitmapToFile(ScalingUtils.createScaledBitmap(bitmap, desWidth, desHeight, ScalingUtils.ScalingLogic.FIT), desPath);
			if (saveResult) {
				status = "success";
			}
		}
		
		return status;
	}
	
	public static Bitmap doCapture(View viewForCapture) {
		Bitmap bitmap = null;
		
		if (viewForCapture != null) {
			try {
				// A view not yet laid out has width or height 0, which makes createBitmap throw,
				// and null is returned. If draw itself throws, the partly drawn bitmap is still
				// returned.
				bitmap = Bitmap.createBitmap(viewForCapture.getWidth(), viewForCapture.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(bitmap);
				viewForCapture.draw(c);
			} catch(Exception e) {
				e.printStackTrace();
			}								
		}
		
		return bitmap;
	}
	
	/**
	 * Samples one pixel row, x from 20% to 80% of the width in steps of 4, and ignores alpha. For
	 * example, at 100 by 200 the row is y=120 and x runs 20, 24, … 76, giving 15 samples. A width
	 * under 2 gives no samples and so returns "dark".
	 */
	public static String isPicCapturedCorrect(Bitmap bitmap) {
		int xDis = 4;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		String status = "valid";
		boolean isAllDark = true;
		boolean isAllSameColor = true;
		int checkPerPos;
		int pixel, matchedCount = 0;
		int red, green, blue, x, startTestHeight;
		int firstPosR=0, firstPosG=0, firstPosB=0;
		
		checkPerPos = 3;
		// Landscape bitmaps are sampled higher, at 30% of the height; the cast truncates, for
		// example 0.6 × 199 gives row 119.
		startTestHeight = (int) (height*0.6);
		if (width > height) {
			startTestHeight = (int) (height*0.3);
		}
			
		int starti=0;
		for (x=(int) (width*0.2);x<(int) (width*0.8);x=x+xDis) {
			pixel = bitmap.getPixel(x, startTestHeight);

			red = (pixel >> 16) & 0xFF;
			green = (pixel >> 8) & 0xFF;
			blue = (pixel) & 0xFF;
			
			if (starti == 0) {
				firstPosR = red;
				firstPosG = green;
				firstPosB = blue;
				starti = 1;
			}
			
			if (isAllSameColor) {
				if (firstPosR!=red || firstPosG!=green || firstPosB!=blue) {
					isAllSameColor = false;
				}
			} 
			
			if (isAllDark) {
				if (red > 0 || green > 0 || blue > 0) {
					// Any three non-black samples clear the dark flag, and counting stops once it
					// is cleared.
					matchedCount++;
				}
				
				if (matchedCount >= checkPerPos) {
					isAllDark = false;
				}						
			} 
		}
		
		// Dark wins over sameColor, since an all-black row is also a single colour.
		if (isAllDark) {
			status = "dark";				
		} else if (isAllSameColor) {
			status = "sameColor";
		}
		
		return status;
	}
	
	/**
	 * Returns the activity of the last unpaused record in the map's iteration order, or null if
	 * every record is paused. Reflection failures propagate to the caller.
	 */
	public static Activity getCurTopActivity() throws Exception {
		Activity curActy = null;
		
		Class activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
         
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        activitiesField.setAccessible(true);
         
        Map activities = (Map) activitiesField.get(activityThread);
         
        for (Object activityRecord : activities.values()) {
            Class activityRecordClass = activityRecord.getClass();
            Field pausedField = activityRecordClass.getDeclaredField("paused");
            pausedField.setAccessible(true);
            if (!pausedField.getBoolean (activityRecord)) {
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                curActy = (Activity) activityField.get(activityRecord);
            }
        }
        
        return curActy;
	}
	
	public static boolean saveBitmapToFile(Bitmap bitmap, String desPath) {
		boolean status = true;
		
		try {
			File desFile = new File(desPath);
			// A null bitmap throws inside the try, so the method returns false rather than
			// crashing.
			try (FileOutputStream fos = new FileOutputStream(desFile)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
			}
		} catch(Exception e) {
			status = false;
			e.printStackTrace();
		}
		
		return status;
	}

}
