/*
 * Scales in two steps. decodeFile first reads only the bounds, then decodes with an integer sample
 * size. createScaledBitmap then draws the result, with filtering, into a new ARGB_8888 bitmap
 * sized to the fitted rectangle. Both steps use the same aspect comparison, so the same side
 * limits the fit each time. The scalingLogic argument is accepted but never read, and FIT is its
 * only value.
 */
package com.brinevik.horse.logic.offerwall.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales bitmaps so that they fit a destination size, keeping the aspect ratio.
 */
public class ScalingUtils {

	public static enum ScalingLogic {
		FIT
	}

	/**
	 * Decodes with the largest sample size that still leaves the image at least as
	 * large as the fitted destination.
	 */
	public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode fills outWidth and outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// The decoder may round the sample size down to a power of two, so the result can be
		// somewhat larger than the computed ratio suggests.
		options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight, scalingLogic);
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		Rect srcRect = new Rect(0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight());
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), dstWidth, dstHeight, scalingLogic);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	private static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// Example: a 4000x3000 source (aspect 1.33) into 400x400 (aspect 1.0) is width-limited, so
		// the size is 4000/400 = 10. Both destination sides must be positive, because a zero side
		// makes the integer division throw.
		if ((float) srcWidth / srcHeight > (float) dstWidth / dstHeight) {
			// The floor of 1 means a source smaller than the destination is decoded at full size,
			// not enlarged.
			return Math.max(1, srcWidth / dstWidth);
		}
		return Math.max(1, srcHeight / dstHeight);
	}

	private static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		float srcAspect = (float) srcWidth / srcHeight;
		if (srcAspect > (float) dstWidth / dstHeight) {
			// Example: a 1.33 source into 400x400 gives 400 x (int)(400/1.333) = 400x300. Math.max
			// keeps the height at 1 px or more.
			return new Rect(0, 0, dstWidth, Math.max(1, (int) (dstWidth / srcAspect)));
		}
		// Example: a 300x600 source (aspect 0.5) into 400x400 gives (int)(400*0.5) = 200, so the
		// rectangle is 200x400.
		return new Rect(0, 0, Math.max(1, (int) (dstHeight * srcAspect)), dstHeight);
	}
}
