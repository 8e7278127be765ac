/*
 * Offer-wall helper that builds an SDK config from the "APP_ID", "APP_KEY" and "USER_MARK" entries
 * of the parameter map plus the activity. The constructor obtains the SDK connection from that
 * config once, and showOfferwall reuses it to open the offer list.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.datouniao.AdPublisher.AppConfig;
import com.datouniao.AdPublisher.AppConnect;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class DatouniaoHelper extends OfferWallAbstract {
	
	private String APP_ID;		//*** 大头鸟 appID
    private String APP_KEY;		//*** 大头鸟的AppKey
    private String USER_MARK;	//*** 用户标识
    
    private Activity mContext;
    private AppConfig config;
    private AppConnect appConnectInstance;
    
    
	public DatouniaoHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		
		mContext = mTempContext;
		
		APP_ID = paramsMap.get("APP_ID");
		APP_KEY = paramsMap.get("APP_KEY");
		USER_MARK = paramsMap.get("USER_MARK");
		
		//***设置参数
        config = new AppConfig();
        config.setAppID(APP_ID);
        config.setSecretKey(APP_KEY);
        config.setClientUserID(USER_MARK);
        config.setCtx(mContext);
        // The instance is kept so that showOfferwall needs no further setup.
        appConnectInstance = AppConnect.getInstance(config);
	}
	
	@Override
	public void showOfferwall() {
		appConnectInstance.ShowAdsOffers();
	}

}
