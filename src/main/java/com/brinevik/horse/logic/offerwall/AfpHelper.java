/*
 * Manages two kinds of ads from a mobile ad SDK: native feed ads drawn as a downloaded image
 * inside a FrameLayout, and stretched banners inside nested RelativeLayouts. init must run first.
 * It creates the two view caches keyed by slot id and, on the UI thread, sets up the SDK instance
 * that newNative and showBanner later attach to. Each show method posts to the UI thread, reuses a
 * cached container if one exists, and otherwise builds one, places it through AdBaseHelper and
 * attaches a request. Results and clicks are reported to AdBaseHelper under the native or banner
 * brand name.
 */
package com.brinevik.horse.logic.offerwall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;
import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.BannerProperties;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class AfpHelper extends AdBaseHelper {
	private static String mBrandName = "afp_native";
	private static String mBrandBannerName = "afp_banner";
	/**
	 * Native containers per slot id; null until init runs.
	 */
	private static HashMap<String, FrameLayout> mNativeViews;
	private static HashMap<String, RelativeLayout> mBannerViews;
	/**
	 * Shared SDK handle set by init's UI-thread task; newNative and showBanner call attach on it.
	 */
	private static MMUSDK mmuSDK;
	private static BannerProperties properties;
	/**
	 * Controller of the most recently built banner; each new banner overwrites it.
	 */
	private static BannerController<?> mController;

	public static void init() {
		mNativeViews = new HashMap<String, FrameLayout>();
		mBannerViews = new HashMap<String, RelativeLayout>();
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This runs inside the posted task, so mmuSDK is set only once that task executes,
				// not when init returns.
				mmuSDK = MMUSDKFactory.getMMUSDK();
				mmuSDK.init(mContext.getApplication());
				MMUSDKFactory
						.registerAcvitity(mContext.getClass());
			}

		});

	}

	public static void showNative(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdBaseHelper.setCurAdsDisplayingKey(key);
				FrameLayout oldAd = mNativeViews.get(key);
				// Existing container: only resize and reveal it. refreshNative is the path that
				// requests a fresh ad into it.
				if (oldAd != null) {
					AdBaseHelper.sendViewToHeight(oldAd, height);
					AdBaseHelper.showBanner();
				} else {
					newNative(key, height);
				}
			}
		});

	}

	/**
	 * Builds or reuses the container for key, then requests one feed ad into it; callers run it on
	 * the UI thread. A reused container is not sent to show again, so a refresh adds another image
	 * view to the same layout.
	 */
	public static void newNative(final String key, final int height) {
		FrameLayout layout;
		if (mNativeViews.get(key) == null) {
			layout = new FrameLayout(mContext);
			sendViewToShow(layout, height);
		} else {
			layout = mNativeViews.get(key);
		}
		// For a new container this registers it; for a reused one it stores the same object again.
		mNativeViews.put(key, layout);
		MMUFeedProperties properties = new MMUFeedProperties(mContext, key);
		properties.setAcct(MmuProperties.ACCT.DATA);
		final FrameLayout layout1 = layout;
		MMUFeedListener adsMogoFeedListener = new MMUFeedListener() {

			@Override
			public void onRequestFeedAdSuccess(String slotid,
					List<MMUAdInfo> mmuFeedAdInfos) {
				// setReqCount(1) below asks for a single ad, so only the first entry is used.
				MMUAdInfo nativeAd = mmuFeedAdInfos.get(0);
				inflateAd(key, nativeAd, layout1);
				onAdNativeShow(mBrandName, slotid, "SAFE_PARCELABLE_NULL_STRING");
			}

			@Override
			public void onRequestFeedAdFail(String slotid, int errorCode) {
				// Failure goes through the request callback with the SDK's numeric code in the
				// message, e.g. code 3 gives "errorCode:3".
				AdBaseHelper.onAdNativeRequest(mBrandName, key, "errorCode:"
						+ errorCode);
			}

			@Override
			public void onClicked(String slotid) {

			}
		};
		properties.setMMUFeedListener(adsMogoFeedListener);
		properties.setReqCount(1);
		mmuSDK.attach(properties);
	}

	public static void refreshNative(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				newNative(key, height);
			}
		});

	}

	public static void hideNative(String key) {
		AdBaseHelper.hideBanner(mNativeViews.get(key));
	}

	/**
	 * Creates an ImageView for the ad's "img_url" and fills it asynchronously. A click calls both
	 * the SDK's click tracking and AdBaseHelper. The view is added at full width and 50dp height
	 * before the ad is attached to the layout.
	 */
	private static void inflateAd(final String key, final MMUAdInfo nativeAd,
			final ViewGroup layout) {
		ImageView imageView = new ImageView(mContext);

		String imageUrl = nativeAd.getContentValue("img_url");

		// 注意：此处拉取图片必须在子线程中进行，否则会报主线程不能进行网络链接
		DownLoadImage task = new DownLoadImage(imageView);
		// The network fetch runs on the AsyncTask's background thread; the bitmap is set later on
		// the UI thread in onPostExecute.
		task.execute(new String[] { imageUrl });

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 必须调用，进行点击统计
				nativeAd.onClickAd();
				AdBaseHelper.onAdNativeClicked(mBrandName, key);
			}
		});
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				dip2px(50));
		layout.addView(imageView, lp);

		// 必须调用，attach广告到视图
		nativeAd.attachAdView(layout);
	}

	/**
	 * Downloads the first URL given into a Bitmap off the UI thread and sets it on the ImageView
	 * passed to the constructor.
	 */
	public static class DownLoadImage extends AsyncTask<String, Void, Bitmap> {
		ImageView imageView = null;

		public DownLoadImage(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String url = urls[0];
			Bitmap tmpBitmap = null;
			// Any exception (bad URL, I/O) is printed and leaves the result null; decodeStream
			// also returns null for undecodable data. onPostExecute then passes null to
			// setImageBitmap.
			try (InputStream is = new URL(url).openStream()) {
				tmpBitmap = BitmapFactory.decodeStream(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tmpBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	/**
	 * Converts dp to pixels by display density and rounds to nearest. For example, 50dp at density
	 * 1.5 gives 50*1.5+0.5 = 75.5, cast to 75.
	 */
	public static int dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Banner path. A cached outer layout is brought to front, resized and revealed. Otherwise a
	 * full-size outer RelativeLayout is built around an inner layout that the SDK renders into.
	 */
	public static void showBanner(final String key, final int height) {
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ViewGroup oldAd = mBannerViews.get(key);
				if (oldAd != null) {
					sendViewToFront(oldAd);
					sendViewToHeight(oldAd, height);
					AdBaseHelper.showBanner();
				} else {
					RelativeLayout adView = new RelativeLayout(mContext);
					RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					adView.setLayoutParams(fl);

					RelativeLayout adLayout = new RelativeLayout(mContext);
					FrameLayout.LayoutParams adlp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					// The inner layout is inset from the bottom by the same height that is passed
					// to sendViewToShow.
					adlp.bottomMargin = height;
					adlp.gravity = Gravity.CENTER_HORIZONTAL;
					adView.addView(adLayout, adlp);

					sendViewToShow(adView, height);
					// Cached before the SDK attach, so a repeated call for this key takes the
					// reuse branch.
					mBannerViews.put(key, adView);

					BannerProperties properties = new BannerProperties(mContext,
					// 广告位id
							key,
							// 在Content的哪个View里面展示广告
							adLayout);
					properties.setStretch(true);
					properties.setManualRefresh(false);
					MMUListener adListener = new MMUListener() {
						@Override
						public void onInitFinish() {
						}

						@Override
						public void onRequestAd() {
						}

						@Override
						public void onReceiveAd(ViewGroup viewGroup) {
						}

						@Override
						public void onFailedReceiveAd() {
						}

						@Override
						public void onClickAd() {
							onAdBannerClicked(mBrandBannerName, key);
						}

						@Override
						public boolean onCloseAd() {
							onAdBannerClosed(mBrandBannerName, key);
							return false;
						}
					};
					properties.setMMUListener(adListener);
					properties.setAcct(MmuProperties.ACCT.VIEW);
					mmuSDK.attach(properties);
					// The controller is read only after attach, stored in the shared field and
					// shown at once.
					mController = properties.getController();
					mController.show();
				}
			}
		});
	}

	public static void hideBanner(String key) {
		AdBaseHelper.hideBanner(mBannerViews.get(key));
	}

}
