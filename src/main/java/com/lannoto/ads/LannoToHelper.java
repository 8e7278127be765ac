/*
 * Static helpers for an ad library: they pick and build an adapter object for each network entry
 * ("ration"), and they parse cached JSON config into extras and a sorted ration list. They also
 * read a stored browser list and start a view intent through the first installed browser, read
 * back a serialized user object stored as hex, and build the enter or exit animation used when
 * swapping views. Adapter lookup takes class names and call modes from a NetworkInfo and builds
 * the adapter by reflection; every path that fails returns null. parseConfig keeps its
 * LannoToConfigCenter in a static field that parseExtra reads later, so parseConfig must run
 * before any parseExtra call that depends on the ad type.
 */
package com.lannoto.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.adapters.LannoToCustomEventPlatformEnum;
import com.lannoto.adview.LannoToBannerView;
import com.lannoto.controller.adlefeeconfigsource.LannoToConfigCenter;
import com.lannoto.controller.adlefeeconfigsource.ConfigResult;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.NetworkInfo;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;
import com.ralrelio.mangguo.animation.FlipAnimation;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LannoToHelper {
	
	/**
	 * Set by each parseConfig call and read by parseExtra when "dt" is missing; the last caller's
	 * center wins across all threads.
	 */
	private static LannoToConfigCenter configCenter;
	/**
	 * Package of the browser that launchFirstInstalled last started; the fallback launch without a
	 * package leaves it unchanged.
	 */
	public static String launchedPackage;

	/**
	 * Replaced on every createAnimation call; the same object is also returned, so callers hold
	 * the only other reference.
	 */
	private Animation animation;
	/**
	 * Resolves the adapter for one ration. isAd selects the bannerView* fields; otherwise
	 * getAdType() selects them: 8 uses banner*, 3 video*, 4 native*, 2 splash*, 1 interstitial*,
	 * and any other value falls back to interstitial* without the supportLoad handling. Every
	 * failure path ends in null through unsupportedAdapter, so callers must handle null.
	 */
	public static LannoToAdapter getNetworkAdapter(
			LannoToConfigInterface configInterface, LannoToRation ration,
			boolean isAd) {
		LannoToAdapter adapter;
		LannoToCustomEventPlatformEnum adType = null;
		
		// The NetworkInfo for this network id supplies every call mode and adapter class name the
		// branches below read.
		NetworkInfo info = LannoToUtilTool.getNetworkInfo(ration.nwid);
		if (isAd) {
			// Mode 0 uses only the SDK adapter class. If that class is not in the build,
			// Class.forName throws, and the catch turns this into a null result.
			if (info.bannerViewCallMode == 0) {
				// 直接调用
				try {
					Class<?> classes = Class.forName(info.bannerViewSdkAdapter);
					if (classes != null) {
						LannoToLog.i("adslefee SDK",
								"getNetworkAdapter classes != null");
						adapter = instantiateAdapter(info.bannerViewSdkAdapter, configInterface,
								ration);
					} else {
						LannoToLog.i("adslefee SDK",
								"getNetworkAdapter classes == null");
						adapter = unsupportedAdapter(ration);
					}
				} catch (Exception e) {
					adapter = unsupportedAdapter(ration);
				}
			} else if (info.bannerViewCallMode == 2) {
				// 混合调用
				try {
					// Mode 2 tries the SDK adapter first and falls back to the API adapter only
					// when the class fails to load and isRationSupported agrees.
					// instantiateAdapter swallows its own errors, so a class that loads but cannot
					// be constructed gives null without trying the API adapter.
					Class<?> classes = Class.forName(info.bannerViewSdkAdapter);
					if (classes != null) {
						adapter = instantiateAdapter(info.bannerViewSdkAdapter, configInterface,
								ration);
					} else {
						adapter = instantiateAdapter(info.bannerViewApiAdapter, configInterface,
								ration);
					}
				} catch (Exception e) {
					if (isRationSupported(configInterface, ration)) {
						adapter = instantiateAdapter(info.bannerViewApiAdapter, configInterface,
								ration);
					} else {
						adapter = unsupportedAdapter(ration);
					}
				}
			} else if (info.bannerViewCallMode == 1) {
				// 代码调用
				adapter = instantiateAdapter(info.bannerViewApiAdapter, configInterface,
						ration);
			} else if (info.bannerViewCallMode == 3){
				// CustomEvent
				LannoToListener listener = ((LannoToBannerView) configInterface).getLannoToListener();
				// This branch requires configInterface to be a LannoToBannerView, because the
				// listener is taken from it. Without a listener, custom events cannot be resolved.
				if(listener==null)
				{
					adapter = unsupportedAdapter(ration);
				}
				else
				{
					// Only the three custom-event network ids map to a platform enum; any other id
					// leaves adType null.
					switch (ration.nwid) {
					case LannoToAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_1:
						adType = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_1;
						break;
					case LannoToAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_2:
						adType = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_2;
						break;
					case LannoToAdapter.NETWORK_TYPE_CUSTOM_EVENT_PLATFORM_3:
						adType = LannoToCustomEventPlatformEnum.adslefeeCustomEventPlatform_3;
						break;
					default:
						break;
					}
					if(adType == null) {
						adapter = unsupportedAdapter(ration);
					}else {
						// The app's listener names the adapter class. A null class makes getName
						// throw, and the catch below converts that to null.
						Class<? extends LannoToBannerCustomEventPlatformAdapter> adapterClass = listener.getCustomEvemtPlatformAdapterClass(adType);
						try {
							adapter = instantiateAdapter(adapterClass.getName(), configInterface, ration);
						} catch (Exception e) {
							LannoToLog.w("adslefee SDK", "CustomEvemtPlatformClass newInstance,error= "+e.getMessage());
							adapter = unsupportedAdapter(ration);
						}
					}
				}
			} else {
				// A bannerViewCallMode outside 0 to 3 is not recognised.
				adapter = unsupportedAdapter(ration);
			}
		} else {
			Class<?> classes;
			// The ad type is read from the config center again on each else-if, so it must not
			// change during this call.
			if (configInterface.getadslefeeConfigCenter().getAdType() == 8) {
				if (info.bannerCallMode == 0) {
					// 直接调用
					try {
						classes = Class.forName(info.bannerSdkAdapter);
						if (classes != null) {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.bannerSdkAdapter, configInterface,
									ration);
						} else {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch (Exception e) {
						adapter = unsupportedAdapter(ration);
					}
				} else if (info.bannerCallMode == 2) {
					// 混合调用
					try {
						Class<?> classes1 = Class.forName(info.bannerSdkAdapter);
						if (classes1 != null) {
							adapter = instantiateAdapter(info.bannerSdkAdapter, configInterface,
									ration);
						} else {
							adapter = instantiateAdapter(info.bannerApiAdapter, configInterface,
									ration);
						}
					} catch (Exception e) {
						if (isRationSupported(configInterface, ration)) {
							adapter = instantiateAdapter(info.bannerApiAdapter, configInterface,
									ration);
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
				} else if (info.bannerCallMode == 1) {
					// 代码调用
					adapter = instantiateAdapter(info.bannerApiAdapter, configInterface,
							ration);
				} else {
					adapter = unsupportedAdapter(ration);
				}
			} else if (configInterface.getadslefeeConfigCenter().getAdType() == 3) {
				
				if (info.videoCallMode == 0) {
					// 直接调用
					try {
						classes = Class.forName(info.videoSdkAdapter);
						if (classes != null) {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.videoSdkAdapter, configInterface,
									ration);
						} else {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch (Exception e) {
						adapter = unsupportedAdapter(ration);
					}
				} else if (info.videoCallMode == 2) {
					// 混合调用
					try {
						Class<?> classes1 = Class.forName(info.videoSdkAdapter);
						if (classes1 != null) {
							adapter = instantiateAdapter(info.videoSdkAdapter, configInterface,
									ration);
						} else {
							adapter = instantiateAdapter(info.videoApiAdapter, configInterface,
									ration);
						}
					} catch (Exception e) {
						if (isRationSupported(configInterface, ration)) {
							adapter = instantiateAdapter(info.videoApiAdapter, configInterface,
									ration);
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
				} else if (info.videoCallMode == 1) {
					// 代码调用
					adapter = instantiateAdapter(info.videoApiAdapter, configInterface,
							ration);
				} else {
					adapter = unsupportedAdapter(ration);
				}
			} else if (configInterface.getadslefeeConfigCenter().getAdType() == 4) {
				
				if (info.nativeCallMode == 0) {
					// 直接调用
					try {
						classes = Class.forName(info.nativeSdkAdapter);
						if (classes != null) {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.nativeSdkAdapter, configInterface,
									ration);
						} else {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch (Exception e) {
						adapter = unsupportedAdapter(ration);
					}
				} else if (info.nativeCallMode == 2) {
					// 混合调用
					try {
						Class<?> classes1 = Class.forName(info.nativeSdkAdapter);
						if (classes1 != null) {
							adapter = instantiateAdapter(info.nativeSdkAdapter, configInterface,
									ration);
						} else {
							adapter = instantiateAdapter(info.nativeApiAdapter, configInterface,
									ration);
						}
					} catch (Exception e) {
						if (isRationSupported(configInterface, ration)) {
							adapter = instantiateAdapter(info.nativeApiAdapter, configInterface,
									ration);
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
				} else if (info.nativeCallMode == 1) {
					// 代码调用
					adapter = instantiateAdapter(info.nativeApiAdapter, configInterface,
							ration);
				} else {
					adapter = unsupportedAdapter(ration);
				}
			} else if (configInterface.getadslefeeConfigCenter().getAdType() == 2) {
				
				try {
					// Splash has no call mode and always uses the SDK adapter. A splashSupportLoad
					// of 0 turns loading support off; other values keep the adapter's own default.
					classes = Class.forName(info.splashSdkAdapter);
					if (classes != null) {
						LannoToLog.i("adslefee SDK",
								"getNetworkAdapter classes != null");
						adapter = instantiateAdapter(info.splashSdkAdapter, configInterface,
								ration);
						if (adapter != null) {
							if (info.splashSupportLoad == 0)
								adapter.setSupportLoad(false);
						}
					} else {
						LannoToLog.i("adslefee SDK",
								"getNetworkAdapter classes == null");
						adapter = unsupportedAdapter(ration);
					}
				} catch (Exception e) {
					adapter = unsupportedAdapter(ration);
				}
			} else if (configInterface.getadslefeeConfigCenter().getAdType() == 1) {
				// Same three call modes as banners, but each adapter that was built has the
				// interstitialSupportLoad flag applied before it is returned.
				if (info.interstitialCallMode == 0) {
					// 直接调用
					try {
						Class<?> classes1 = Class.forName(info.interstitialSdkAdapter);
						if (classes1 != null) {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.interstitialSdkAdapter, configInterface,
									ration);
							if (adapter != null) {
								if (info.interstitialSupportLoad == 0)
									adapter.setSupportLoad(false);
							}
						} else {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch (Exception e) {
						adapter = unsupportedAdapter(ration);
					}
				} else if (info.interstitialCallMode == 2) {
					// 混合调用
					try {
						Class<?> classes1 = Class.forName(info.interstitialSdkAdapter);
						if (classes1 != null) {
							adapter = instantiateAdapter(info.interstitialSdkAdapter, configInterface,
									ration);
							if (adapter != null) {
								if (info.interstitialSupportLoad == 0)
									adapter.setSupportLoad(false);
							}
						} else {
							adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
									ration);
							if (adapter != null) {
								if (info.interstitialSupportLoad == 0)
									adapter.setSupportLoad(false);
							}
						}
					} catch (Exception e) {
						if (isRationSupported(configInterface, ration)) {
							adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
									ration);
							if (adapter != null) {
								if (info.interstitialSupportLoad == 0)
									adapter.setSupportLoad(false);
							}
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
				} else if (info.interstitialCallMode == 1) {
					// 代码调用
					adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
							ration);
					if (adapter != null) {
						if (info.interstitialSupportLoad == 0)
							adapter.setSupportLoad(false);
					}
				} else {
					adapter = unsupportedAdapter(ration);
				}
			} else {
				if (info.interstitialCallMode == 0) {
					// 直接调用
					try {
						Class<?> classes1 = Class.forName(info.interstitialSdkAdapter);
						if (classes1 != null) {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes != null");
							adapter = instantiateAdapter(info.interstitialSdkAdapter, configInterface,
									ration);
						} else {
							LannoToLog.i("adslefee SDK",
									"getNetworkAdapter classes == null");
							adapter = unsupportedAdapter(ration);
						}
					} catch (Exception e) {
						adapter = unsupportedAdapter(ration);
					}
				} else if (info.interstitialCallMode == 2) {
					// 混合调用
					try {
						Class<?> classes1 = Class.forName(info.interstitialSdkAdapter);
						if (classes1 != null) {
							adapter = instantiateAdapter(info.interstitialSdkAdapter, configInterface,
									ration);
						} else {
							adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
									ration);
						}
					} catch (Exception e) {
						if (isRationSupported(configInterface, ration)) {
							adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
									ration);
						} else {
							adapter = unsupportedAdapter(ration);
						}
					}
				} else if (info.interstitialCallMode == 1) {
					// 代码调用
					adapter = instantiateAdapter(info.interstitialApiAdapter, configInterface,
							ration);
				} else {
					adapter = unsupportedAdapter(ration);
				}
			}
		}
		return adapter;
	}

	/**
	 * Logs the network id and returns null, so each branch that calls this yields a null adapter.
	 */
	private static LannoToAdapter unsupportedAdapter(LannoToRation ration) {
		LannoToLog.w("adslefee SDK", "Unsupported ration type: "
				+ ration.nwid);
		return null;
	}

	/**
	 * The class needs a public constructor taking (LannoToConfigInterface, LannoToRation), since
	 * getConstructor finds only public ones. Reflection failures caught below all yield null.
	 */
	private static LannoToAdapter instantiateAdapter(String className,
			LannoToConfigInterface configInterface, LannoToRation ration) {
		// Stays null when any of the six caught reflective exceptions occurs. This includes an
		// exception thrown inside the adapter's own constructor, which arrives wrapped as
		// InvocationTargetException.
		LannoToAdapter adapter = null;
		Constructor<?> constructor;
		try {
			constructor = Class.forName(className).getConstructor(
					new Class[] { LannoToConfigInterface.class,
							LannoToRation.class });
			adapter = (LannoToAdapter) constructor
					.newInstance(new Object[] {
							configInterface,
							ration });
		} catch (ClassNotFoundException e) {
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (InvocationTargetException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}

		return adapter;
	}

	public static ConfigResult loadConfig(Context context, String appid,String netType,String countryCode,LannoToConfigCenter center) {
		
		ConfigResult result = null;
		// The cache key joins the four parts with no separator; for example appid "A1", netType
		// "wifi" and countryCode "CN" read key "A1wifiCNconfig" from the "A1" preferences file.
		String jsonStr = context
				.getSharedPreferences(appid, Context.MODE_PRIVATE).getString(
						appid + netType + countryCode+"config", "");
		// An empty cached string or an empty country code returns null without parsing.
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(countryCode)) {
			result = parseConfig(jsonStr, countryCode,center);
		}
		return result;
	}

	public static ConfigResult parseConfig(String jsonStr, String countryCode,LannoToConfigCenter center) {
		
		ConfigResult result = new ConfigResult();
		// Stored before parsing because parseExtra, called below, reads this static field for the
		// "dt" default.
		configCenter = center;
		if (!TextUtils.isEmpty(jsonStr) && !TextUtils.isEmpty(countryCode)) {
			JSONObject json;
			ArrayList<LannoToRation> rationstemp = null;
			LannoToExtra extra = null;
			try {
				LannoToLog.e("adslefee SDK", "adslefeeAnalysisJson parseJson is :"+jsonStr+" \n countryCode is :"+countryCode);
				
				json = new JSONObject(jsonStr);
				try{
					// A missing "data" object throws JSONException here, so extra stays null and
					// the whole result becomes null.
					JSONObject jsonExtras = json.getJSONObject("data");
					extra = parseExtra(jsonExtras);
				}catch (Exception e) {
					// the extra stays null
				}
				
				try {
					// Rations come from the "nws" array inside the same "data" object.
					JSONArray jsonRations = json.getJSONObject("data")
					        .getJSONArray("nws");
					rationstemp = parseRations(jsonRations);
				} catch (Exception e) {
					// the rations stay null
				}

			} catch (JSONException e) {
				LannoToLog.e("adslefee SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			} catch (NullPointerException e) {
				LannoToLog.e("adslefee SDK",
						"Unable to parse response from JSON. This may or may not be fatal.",
						e);
			}
			// A result needs both parts. An empty "nws" array still counts, because parseRations
			// returns an empty list rather than null.
			if (extra != null && rationstemp != null && countryCode != null) {
				result.setExtra(extra);
				result.setRations(rationstemp);
			} else {
				result = null;
			}
		} else {
			LannoToLog.i("adslefee SDK","parseConfigurationString json or countryCode is null");
			result = null;
		}

		return result;
	}

	public static LannoToExtra parseExtra(JSONObject json) {
		
		// Each key is read in its own try, so a missing or mistyped key resets only that field to
		// its default.
		LannoToExtra extra = new LannoToExtra();
		
		// First group of fields; if anything escapes this group, the method returns at once and
		// the second group keeps LannoToExtra's initial values.
		try {

			try{
				extra.tracks = json.getString("tracks");
			}catch (Exception e) {
				extra.tracks = "";
			}
			try {

				extra.oz = json.getInt("oz");
			} catch (Exception e) {
				extra.oz = 0;
			}
			try {

				extra.scid = json.getInt("scid");
			} catch (Exception e) {
				extra.scid = 0;
			}
			
			try {

				extra.fn = json.getInt("fn");
			} catch (Exception e) {

				extra.fn =0;
			}
			try {
				extra.close = json.getInt("close");
			} catch (Exception e) {
				extra.close = 0;
			}
			try {
				extra.clk = json.getInt("clk");
			} catch (Exception e) {

				// When "clk" is absent the default is 2, not 0; "ac" below likewise defaults to 1.
				extra.clk = 2;
			}
			try {
				extra.ac = json.getInt("ac");
			} catch (Exception e) {

				extra.ac = 1;
			}
			try {
				extra.dt = json.getInt("dt");
			} catch (Exception e) {
				
				// With no "dt", the default depends on the ad type: 3 for type 2, 0 for type 1,
				// and any other type keeps LannoToExtra's own value. A null configCenter throws
				// here, and the outer catch then returns before cycleTime and the second group are
				// read.
				if(configCenter.getAdType()==2)
					extra.dt = 3;
				else if(configCenter.getAdType()==1)
					extra.dt = 0;
			}

			
			try {

				extra.cycleTime = json.getInt("ct");
			} catch (Exception e) {
				// A missing "ct" gives a cycle time of 15.
				extra.cycleTime = 15;
			}
		} catch (Exception e) {
			return extra;
		}

		// Second group, reached only when the first group finished without an escaping exception.
		try {
			try {

				extra.locationOn = json.getInt("lc");
			} catch (Exception e) {

				extra.locationOn = 0;
			}
			
			
			try {
				extra.transition = json.getInt("tn");
			} catch (Exception e) {
				extra.transition = 0;
			}
			try {
				extra.timestamp = json.getString("ts");
			} catch (Exception e) {
				extra.timestamp = "";
			}
			try {

				extra.bgColor =json.getString("bc");
			} catch (Exception e) {
				// The colour defaults are six-digit hex strings with no leading '#', black
				// background and white text.
				extra.bgColor = "000000";
			}

			try{
				extra.textColor =  json.getString("fc");
			} catch (Exception e) {
				extra.textColor = "FFFFFF";
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK",
					"Exception in parsing config.extra JSON. This may or may not be fatal.",
					e);
		}

		return extra;
	}


	
	/**
	 * Returns null for null input and "" for empty input; otherwise two upper-case hex digits per
	 * byte, so 3 bytes give 6 characters.
	 */
	public static String bytesToHex(byte[] bytes){ 
	    if (bytes == null) 
	        return null;  
	    if(bytes.length == 0)
	    	return "";
	    StringBuffer md5str = new StringBuffer(bytes.length);
	    //把数组每一字节换成16进制连成字符串 
	    int digital;
	    for (int i = 0; i < bytes.length; i++) { 
	        // Java bytes are signed, so a negative byte is shifted into 0 to 255; for example -1
	        // becomes 255 and prints "FF".
	        digital = bytes[i];
	        if (digital < 0) { 
	            digital += 256;
	        }
	        // Single-digit values get a leading zero, so the byte 10 prints "0A" rather than "A"
	        // and every byte takes two characters.
	        if (digital < 16) { 
	            md5str.append("0");
	        }
	        md5str.append(Integer.toHexString(digital).toUpperCase());
	    }
	    return md5str.toString();
	}

	public static ArrayList<LannoToRation> parseRations(JSONArray rationsJson) {
		
		// An empty array returns an empty list, never null.
		ArrayList<LannoToRation> rationstemp = new ArrayList<LannoToRation>();
		try {
			// An element that is not an object makes getJSONObject throw JSONException, which ends
			// the loop; the rations parsed before it are still sorted and returned.
			for (int i = 0; i < rationsJson.length(); i++) {
				JSONObject jsonRation;

				jsonRation = rationsJson.getJSONObject(i);
				if (jsonRation != null) {
					LannoToRation rest = new LannoToRation();

					try {
						rest.ciid = jsonRation.getInt("ciid");
					} catch (Exception e) {
						// A missing ciid becomes -1. Missing nwnm, key, weight, priority and rurl
						// keep the defaults LannoToRation starts with.
						rest.ciid = -1;
					}
					try {
						rest.to = jsonRation.getInt("to");
					} catch (Exception e) {
						rest.to = 0;
					}
					try {
						rest.ato = jsonRation.getLong("ato");
					} catch (Exception e) {
						rest.ato = 0;
					}
					try {
						// A missing nwid becomes 0, and getNetworkAdapter then looks up network
						// info for id 0.
						rest.nwid = jsonRation.getInt("nwid");
					} catch (Exception e) {
						rest.nwid = 0;
					}
					try {
						rest.nwnm = jsonRation.getString("nwnm");
					} catch (Exception e) {
					}
					try {
						rest.kid = jsonRation.getInt("kid");
					} catch (Exception e) {
						rest.kid = 0;
					}
					try {
						rest.key = jsonRation.getString("key");
					} catch (Exception e) {
					}
					try {

						rest.weight = jsonRation.getInt("weight");
					} catch (Exception e) {

					}
					try {
						rest.priority = jsonRation.getInt("priority");
					} catch (Exception e) {

					}
					try {
						rest.rurl = jsonRation.getString("rurl");
					} catch (Exception e) {

					}
					rationstemp.add(rest);
				}
			}
		} catch (JSONException e) {
			LannoToLog.e("adslefee SDK",
					"JSONException in parsing config.rations JSON. This may or may not be fatal.",
					e);
		}
		// Uses LannoToRation's natural ordering, so the returned list order follows its compareTo,
		// not the JSON order.
		Collections.sort(rationstemp);
		return rationstemp;
	}
	public static List<String> loadBrowserList(Context context) {
			LannoToLog.i("adslefee SDK", "读取浏览器列表");
			List<String> brArray=null;
			try{
				// The list lives in the "browserlist" preferences file as a count under "size" and
				// entries under "br_0" to "br_(size-1)".
				SharedPreferences settings=context.getSharedPreferences("browserlist", Context.MODE_PRIVATE);
				//其实运用了xml文件存放
				int size= settings.getInt("size", 0);
				// A missing or non-positive size returns null, not an empty list.
				if(size<=0)
					return null;
				else
				{
					brArray=new ArrayList<String>();
					for(int i=0;i<size;i++)
					{
						// A missing entry is added as "", which isPackageInstalled later treats as
						// not installed.
						brArray.add(settings.getString("br_"+i, ""));
						LannoToLog.i("adslefee SDK", settings.getString("br_"+i, ""));
					}
				}
	
			}catch(Exception e){
				// After an exception, the method returns null or the entries read so far.
				LannoToLog.e("adslefee SDK", e.getMessage());
			}
			return brArray;
		}
	/**
	 * Tries the browsers in list order and stops at the first installed one that starts; names are
	 * trimmed first, so padded entries still match.
	 */
	public static void launchFirstInstalled(Context context, Intent i,
			List<String> browserlist) {
		// Counts entries that were skipped as not installed or that failed to start.
		int unistallcount = 0;
		for (int index = 0; index < browserlist.size(); index++) {
			String packageName;
			packageName = browserlist.get(index).trim();
			if (!isPackageInstalled(context, packageName)) {
				unistallcount++;
				continue;
			}
			try {
				// Pins the intent to this browser; a later failed start clears the package again
				// before the next entry is tried.
				i.setPackage(packageName);
				context.startActivity(i);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", e.getMessage());
				i.setPackage(null); // 启动失败就去掉包名继续营业
				unistallcount++;
				continue;
			}
			// Recorded only after startActivity returned without throwing.
			launchedPackage = packageName;
			return;
		}
		// Also reached with an empty list, where both counts are 0. The intent then starts with
		// whatever package it carries at this point.
		if (unistallcount == browserlist.size())
			context.startActivity(i); // 都没能启动的话就起不带包名的意图
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		// Null or empty names count as not installed without asking the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// The flag also matches packages that were uninstalled but kept their data, so such
			// packages count as installed here.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static boolean isRationSupported(LannoToConfigInterface configInterface,LannoToRation ration) {
		boolean isSupport = false;

		// Decides whether the API adapter may stand in for a missing SDK adapter in call mode 2;
		// only the two named networks can be refused.
		switch (ration.nwid) {
		case LannoToAdapter.NETWORK_TYPE_INMOBI:
			// For ad type 1 this network is refused, so mode 2 returns null instead of the API
			// adapter.
			if(configInterface.getadslefeeConfigCenter().getAdType()==1)
			{
				LannoToLog.w("adslefee SDK", ration.nwid+ " api not support full screen AD");
				break;
			}
			isSupport = true;
			break;
		
		case LannoToAdapter.NETWORK_TYPE_ADWO:{
			// a named 303 ration is not supported through the API adapter
			if(TextUtils.isEmpty(ration.nwnm)){
				// Only an unnamed ration reaches this check; ad type 1 is refused the same way as
				// above.
				if(configInterface.getadslefeeConfigCenter().getAdType()==1)
				{
					LannoToLog.w("adslefee SDK", ration.nwid+ " api not support full screen AD");
					break;
				}
				isSupport = true;
			}
			break;
		}
		default:
			// Every other network may use its API adapter.
			isSupport = true;
			break;
		
		}
		return isSupport;
	}
	
	public static Object loadUserObject(Context context) {
		Object result = null;
		try {
			// Reads a serialized object stored as hex under "lefeiuser" and returns it as a plain
			// Object, or null on any failure.
			SharedPreferences settings = context.getSharedPreferences(
					"lefee_user_filename", Context.MODE_PRIVATE);
			if (settings.contains("lefeiuser")) {
				String hexStr = settings.getString("lefeiuser",
						"");
				if (!TextUtils.isEmpty(hexStr)) {
					byte[] bts = null;
					// Upper-casing lets lower-case hex digits pass the 'A' to 'F' checks below.
					hexStr = hexStr.toUpperCase().trim();
					// An odd length leaves bts null. The stream built below then throws, the empty
					// catch swallows it, and the method returns null.
					if (hexStr.length() % 2 != 0) {
						bts = null;
					} else {
						bts = new byte[hexStr.length() / 2];
						// Each pass consumes two characters, because i is also advanced inside the
						// loop. For "4F", c0 is 4 shifted to 64 and c1 is 15, so the byte at index
						// 1/2 = 0 is 79.
						for (int i = 0; i < hexStr.length(); i++) {
							int c0 = 0;
							if (hexStr.charAt(i) >= '0'
									&& hexStr.charAt(i) <= '9') {
								c0 = hexStr.charAt(i) - '0';
							} else if (hexStr.charAt(i) >= 'A'
									&& hexStr.charAt(i) <= 'F') {
								c0 = hexStr.charAt(i) - 'A' + 10;
							} else {
								// A character outside 0-9 and A-F also nulls the buffer, which
								// ends in a null result the same way as an odd length.
								bts = null;
								break;
							}
							c0 <<= 4;
							i++;
							int c1 = 0;
							if (hexStr.charAt(i) >= '0'
									&& hexStr.charAt(i) <= '9') {
								c1 = hexStr.charAt(i) - '0';
							} else if (hexStr.charAt(i) >= 'A'
									&& hexStr.charAt(i) <= 'F') {
								c1 = hexStr.charAt(i) - 'A' + 10;
							} else {
								bts = null;
								break;
							}

							bts[i / 2] = (byte) (c0 + c1);
						}
					}

					ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
							bts);
					ObjectInputStream objectInputStream = new ObjectInputStream(
							byteArrayInputStream);
					// Any stream or class error during reading lands in the empty catch, so the
					// result stays null.
					result = objectInputStream.readObject();
				}
			}
		} catch (Exception e) {

		}
		return result;
	}
	
	/**
	 * Builds an enter animation (inout true) or exit animation (inout false) for the given type;
	 * flip types ignore inout.
	 */
	final public Animation createAnimation(final int aType, ViewGroup substitute, Activity activity, final boolean inout) {
		final int width = substitute.getWidth();
		final int height = substitute.getHeight();
		double DC = LannoToScreenCalc.getDensity(activity);
		int usewidth,useheight;
		// A view that has not been laid out reports a tiny or zero size, so 320 by 50 converted
		// through the activity's density stands in for width and height.
		if (width < 10) usewidth = LannoToScreenCalc.convertToScreenPixels(320, DC);
		else usewidth = width;
		if (height < 10) useheight = LannoToScreenCalc.convertToScreenPixels(50, DC);
		else useheight = height;

		// Flips pivot at the centre; for a 640 by 100 view the pivot is (320, 50). Types 1 and 2
		// differ from 9 and 10 only in the second flag, and 1 and 9 from 2 and 10 in the first.
		if (aType == 1) {
			animation = new FlipAnimation(usewidth/2, useheight/2, true, true);
		}
		else if (aType == 2) {
			animation = new FlipAnimation(usewidth/2, useheight/2, false, true);
		}
		else if (aType == 9) {
			animation = new FlipAnimation(usewidth/2, useheight/2, true, false);
		}
		else if (aType == 10) {
			animation = new FlipAnimation(usewidth/2, useheight/2, false, false);
		}
		else { // other types slide or fade
			if (inout) {
				switch (aType) {
				case 3:
					// Type 3 enters from one view height above its place; types 4, 5 and 6 enter
					// from below, left and right.
					animation = new TranslateAnimation(0, 0, -useheight, 0);
					animation.setDuration(800);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 4:
					animation = new TranslateAnimation(0, 0, useheight, 0);
					animation.setDuration(800);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 5:
					animation = new TranslateAnimation(-usewidth, 0, 0, 0);
					animation.setDuration(800);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 6:
					animation = new TranslateAnimation(usewidth, 0, 0, 0);
					animation.setDuration(800);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				case 7:
					// Type 7 fades from 10 percent to full opacity over 800 ms.
					animation = new AlphaAnimation(0.1f, 1.0f);
					animation.setDuration(800);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				default:
					// Unknown types get a zero-length fade, so the view appears at once.
					animation = new AlphaAnimation(0.1f, 1.0f);
					animation.setDuration(0);
					animation.setInterpolator(new AccelerateDecelerateInterpolator());
					break;
				}
			}
			else {
				 switch (aType) {
					case 3:
						// On exit, each slide moves the view away from its place by one view
						// height or width, ending off its original position.
						animation = new TranslateAnimation(0, 0, 0, useheight);
						animation.setDuration(800);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 4:
						animation = new TranslateAnimation(0, 0, 0, -useheight);
						animation.setDuration(800);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 5:
						animation = new TranslateAnimation(0, usewidth, 0, 0);
						animation.setDuration(800);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 6:
						animation = new TranslateAnimation(0, -usewidth, 0, 0);
						animation.setDuration(800);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					case 7:
						animation = new AlphaAnimation(1.0f,0.1f);
						animation.setDuration(800);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
					default:
						animation = new AlphaAnimation(1.0f,0.1f);
						animation.setDuration(0);
						animation.setInterpolator(new AccelerateDecelerateInterpolator());
						break;
				 }
			}
		}
		
		// Callers get the same object just stored in the animation field.
		return  animation;
	}
}
