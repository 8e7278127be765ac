/*
 * Runs one native ad request. It builds the request JSON, posts it to the ration's rurl through
 * LannoToNetWorkHelper, and fills the adapter's info_list_n with the parsed ads. adapter.info_n is
 * reused as the entry under construction for each ad and then added to the list. At the end the
 * task reports success with the comma-joined ad ids stored on adCount, or failure when no ad
 * parsed or a required step threw.
 */
package com.lannoto.adapters.api;

import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.natives.LannoToNativeAdInfo;
import com.lannoto.util.LannoToLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests native ads from the ration's rurl and turns each entry of data.ads into an
 * LannoToNativeAdInfo with its own event listener.
 */
final class NativeAdRequestTask implements Runnable {

    private LannoToNativeAdapter adapter;

    NativeAdRequestTask(LannoToNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            String requestStr = adapter.buildRequestJson(this.adapter.configCenter, this.adapter.activity);
            LannoToLog.i("adslefee SDK", "lefee ad req url == " + this.adapter.getRation().rurl);
            LannoToLog.i("adslefee SDK", "Lefee ad req json == " + requestStr);
            LannoToNetWorkHelper lfAdNetworkHelper = new LannoToNetWorkHelper(12000);
            String adContent = lfAdNetworkHelper.SendRequestAPI(this.adapter.getRation().rurl, requestStr);
            // The list is replaced before parsing, so ads from an earlier request are dropped even
            // if this response later fails.
            adapter.info_list_n = new ArrayList<LannoToNativeAdInfo>();
            LannoToLog.i("adslefee SDK", "lefee ad content == " + adContent);
            // Invalid JSON or a missing data or data.ads key goes to the outer catch and reports
            // failure.
            JSONObject contentJson = new JSONObject(adContent);
            JSONObject dataJson = contentJson.getJSONObject("data");
            JSONArray adMap = dataJson.getJSONArray("ads");
            // Example: ids a1 and a2 build "a1,a2,". An entry without adid adds just a comma, so
            // its slot stays empty.
            String adids = "";
            for (int i = 0; i < adMap.length(); i++) {
                JSONObject adObject = adMap.getJSONObject(i);
                adapter.info_n = new LannoToNativeAdInfo();
                String aid = "";
                try {
                    aid = adObject.getString("adid");
                }catch (Exception e){
                }
                adids += aid + ",";
                // mt and mt.creative are required. One entry lacking them aborts the whole
                // response, including ads already parsed.
                JSONObject mt = adObject.getJSONObject("mt");
                int ctype = 0;
                try {
                    ctype = mt.getInt("ctype");
                }catch (Exception e){
                }
                int op = 0;
                try {
                    op = mt.getInt("op");
                }catch (Exception e){
                }
                JSONObject creative = mt.getJSONObject("creative");
                //创意title
                String title = "";
                try {
                    title = creative.getString("title");
                }catch (Exception e){
                }
                adapter.info_n.setTitle(title);

                //创意详情
                String description = "";
                try {
                    description = creative.getString("description");
                }catch (Exception e){
                }
                adapter.info_n.setDescripition(description);

                //图标处理
                JSONObject iconobj = null;
                String icon_width = "";
                String icon_height = "";
                String icon_url = "";
                // If icon is missing, iconobj stays null and each later read throws a
                // NullPointerException that is caught locally, so all icon fields stay empty
                // strings.
                try {
                    iconobj = creative.getJSONObject("icon");
                }catch (Exception e){}
                try {
                    icon_url = iconobj.getString("url");
                }catch (Exception e){}
                adapter.info_n.setIcon_url(icon_url);
                try {
                    icon_width = String.valueOf(iconobj.getInt("w"));
                }catch (Exception e){}
                try {
                    icon_height = String.valueOf(iconobj.getInt("h"));
                }catch (Exception e){}
                adapter.info_n.setIcon_width(icon_width);
                adapter.info_n.setIcon_height(icon_height);

                //图片处理
                JSONObject imgobj = null;
                String image_width = "";
                String image_height = "";
                String image_url = "";
                try {
                    // Unlike the icon, the image url is read in the same try as the image lookup,
                    // so a missing image or url leaves image_url empty.
                    imgobj = creative.getJSONObject("image");
                    image_url = imgobj.getString("url");
                }catch (Exception e){
                }
                adapter.info_n.setImage_url(image_url);
                try {
                    image_width = String.valueOf(imgobj.getInt("w"));
                }catch (Exception e){
                }
                try {
                    image_height = String.valueOf(imgobj.getInt("h"));
                }catch (Exception e){
                }
                adapter.info_n.setImage_width(image_width);
                adapter.info_n.setImage_height(image_height);

                String curl = "";
                try {
                    curl = creative.getString("curl");
                }catch (Exception e){
                }
                String pkg = null;
                try {
                    // pkg, nm and dl are set to empty before the read, so a missing key yields an
                    // empty string rather than null.
                    pkg = "";
                    pkg = creative.getString("pkg");
                }catch (Exception e){
                }
                String app_name = null;
                try {
                    app_name = "";
                    app_name = creative.getString("nm");
                }catch (Exception e){
                }
                String dl = null;
                try {
                    dl = "";
                    dl = creative.getString("dl");
                }catch (Exception e){
                }
                long expireTime = 0;
                try {
                    // A missing "et" leaves expireTime at 0, which makes isAvailable false for
                    // this ad.
                    expireTime = adObject.getLong("et");
                }catch (Exception e){
                }

                ArrayList<String> impTrackUrls = new ArrayList<String>();
                ArrayList<String> clickTrackUrls = new ArrayList<String>();
                // A missing tracks object, or a missing imp or clk array, leaves the matching list
                // empty instead of failing the ad.
                try {
                    JSONObject tracks = adObject.getJSONObject("tracks");
                    try {
                        JSONArray imp_urls = tracks.getJSONArray("imp");
                        for (int j = 0; j < imp_urls.length(); j++) {
                            impTrackUrls.add(imp_urls.getString(j));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray click_urls = tracks.getJSONArray("clk");
                        for (int j = 0; j < click_urls.length(); j++) {
                            clickTrackUrls.add(click_urls.getString(j));
                        }
                    } catch (Exception e) {}
                }catch (Exception e){}
                // Every ad gets its own listener, sharing the adapter's adCount and the current
                // ration.
                adapter.info_n.setLannoToNativeAdapterListener(new NativeAdEventListener(adapter, adapter.adCount, aid, adapter.getRation(), ctype, op, curl, pkg, app_name, dl, expireTime, impTrackUrls, clickTrackUrls));
                adapter.info_list_n.add(adapter.info_n);
            }

            // An empty ads array reports failure, just as an exception would.
            if (adapter.info_list_n != null && adapter.info_list_n.size() > 0) {
                // lastIndexOf finds the trailing comma left by the last entry, so "a1,a2," becomes
                // "a1,a2".
                adids = adids.substring(0,adids.lastIndexOf(","));
                adapter.adCount.setReq_issued_adid(adids);
                adapter.sendRequestResult(true, adapter.adCount);
            } else {
                adapter.sendRequestResult(false, adapter.adCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LannoToLog.e("adslefee SDK", "LannoToNativeAdapter api RequestAd error : " + e.getMessage());
            adapter.sendRequestResult(false, adapter.adCount);
        }
    }
}
