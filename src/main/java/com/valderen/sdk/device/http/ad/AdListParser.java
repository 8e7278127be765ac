/*
 * Turns the body of an ad-list response into a RetAdBean. parseRetAdBean reads the top-level
 * result, currency unit and score visibility, and only when res is 1 passes the ad field, a JSON
 * array carried as text, to parseAds; otherwise it keeps the server message. parseAds builds one
 * AdsBean per item with fallbacks taken from the response, and parseAdFields maps integer codes to
 * enums and reads task detail and channels. JSON errors are logged, not thrown, so a malformed
 * body yields a partly filled bean.
 */
package com.valderen.sdk.device.http.ad;

import android.text.TextUtils;

import com.valderen.sdk.bean.AdsBean;
import com.valderen.sdk.bean.AdsStatus;
import com.valderen.sdk.bean.Channel;
import com.valderen.sdk.bean.RetAdBean;
import com.valderen.sdk.bean.ads_type.AuthType;
import com.valderen.sdk.bean.ads_type.DayType;
import com.valderen.sdk.bean.ads_type.DetailActionType;
import com.valderen.sdk.bean.ads_type.StepType;
import com.valderen.sdk.bean.ads_type.TaskType;
import com.valderen.sdk.device.http.BaseResponseParser;
import com.valderen.sdk.util.LogUtils;
import com.valderen.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AdListParser extends BaseResponseParser {

    /**
     * Returns null for null text. The try wraps the whole loop, so a failure on one item keeps the
     * ads already added and drops that one and all later ones; text that is not a JSON array, such
     * as an empty string, gives an empty list.
     */
    private List<AdsBean> parseAds(RetAdBean retAdBean, String adsText) {
        List<AdsBean> ads = null;
        if (adsText != null) {
            ads = new ArrayList<>();
            try {
                JSONArray arrAds = new JSONArray(adsText);
                for (int i = 0; i < arrAds.length(); i++) {
                    JSONObject item = arrAds.getJSONObject(i);
                    AdsBean ad = new AdsBean();
                    ad.setIdAd(item.optString("adi", ""));
                    ad.setAdInfo(item.optString("ai", ""));
                    ad.setAdWallPositionId(item.optInt("awpti", 0));
                    //广告icon
                    ad.setAdIcon(item.optString("aic", ""));
                    //广告链接
                    ad.setAdLink(item.optString("al", ""));
                    //广告副标题
                    ad.setAdSubTitle(item.optString("ast", ""));
                    //广告标题
                    ad.setAdTitle(item.optString("ati", ""));
                    //广告类型
                    ad.setAdType(item.optInt("at", 0));
                    //广告文字内容
                    ad.setAdText(item.optString("ate", ""));
                    ad.setServicesUrl(item.optString("su", ""));
                    ad.setAdAct(item.optInt("act", 0));
                    //广告日志地址
                    ad.setAdLogLink(item.optString("adl", ""));
                    //广告应用名字
                    ad.setdAppName(item.optString("sdan", ""));
                    //广告动作
                    ad.setdAppAction(item.optString("actd", ""));
                    //广告应用icon
                    ad.setdAppIcon(item.optString("dai", ""));
                    //广告应用包名
                    ad.setdPackageName(item.optString("dpn", ""));
                    //广告应用大小
                    ad.setdAppSize(item.optString("das", ""));
                    //广告应用版本
                    ad.setdAppVersion(item.optString("dav", ""));
                    //广告应用作者
                    ad.setdAppAuthor(item.optString("daa", ""));
                    //广告应用类型
                    ad.setdAppType(item.optString("dap", ""));
                    //广告应用描述
                    ad.setdAppDetail(item.optString("dad", ""));
                    //广告应用评级
                    ad.setAdRate(item.optInt("ara", 0));
                    //在线时长，分钟换算为秒
                    ad.setOnlineTime(item.optInt("tt", 5) * 60);
                    //货币单位
                    ad.setMonetary_unit(item.optString("mu", ""));
                    // Fallback chain for the unit: the ad's own mu, then the response-level mu,
                    // then 金币; e.g. both empty gives 金币, ad empty and response 积分 gives 积分.
                    if (TextUtils.isEmpty(ad.getMonetary_unit())) {
                        ad.setMonetary_unit(TextUtils.isEmpty(retAdBean.getMonetary_unit()) ? "金币" : retAdBean.getMonetary_unit());
                    }
                    //积分显示或隐藏
                    ad.setScoreShowOrHide(retAdBean.getScoreShowOrHide());
                    //转化后与转化前的积分
                    ad.setAfter_conversion_score(item.optInt("tacs", 0));
                    ad.setBefore_conversion_score(item.optInt("bcs", 0));
                    //转化的角色文案
                    ad.setScoreRoleText(item.optString("srt", ""));
                    //转化步骤

                    ad.setStep(item.optInt("tts"));

                    //去掉服务地址末尾的斜杠
                    if (StringUtils.isNotEmpty(ad.getServicesUrl()) && ad.getServicesUrl().endsWith("/")) {
                        // Removes only one slash: x/y// becomes x/y/.
                        ad.setServicesUrl(ad.getServicesUrl().substring(0, ad.getServicesUrl().length() - 1));
                    }

                    // api holds the picture list as text: quotes, backslashes and brackets are
                    // stripped and the rest split on commas, so ["a.png","b.png"] becomes a.png
                    // and b.png. A missing or empty value gives an empty list, never null.
                    List<String> adPicList = new ArrayList<>();
                    String adPics = item.optString("api", "");
                    adPics = adPics.replace("\"", "");
                    adPics = adPics.replace("\\", "");
                    adPics = adPics.replace("[", "");
                    adPics = adPics.replace("]", "");
                    if (StringUtils.isNotEmpty(adPics)) {
                        String[] pics = adPics.split(",");
                        for (String pic : pics) {
                            adPicList.add(pic);
                        }
                    }
                    ad.setAdPic(adPicList);
                    parseAdFields(ad, item);
                    ads.add(ad);
                }

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return ads;
    }

    /**
     * Maps integer codes to enums. Absent codes fall back to 0, which lands in each switch's
     * default, except stepType, whose fallback of -1 matches no case.
     */
    private static void parseAdFields(AdsBean ad, JSONObject item) {
        // Only 1 marks the ad as under review; any other value leaves the status AdsBean already
        // holds.
        if (item.optInt("examine", 0) == 1) {
            ad.setAdsStatus(AdsStatus.CHECKING);
        }

        int detailActionType = item.optInt("detailActionType", 0);
        switch (detailActionType) {
            case 1:
                ad.setDetailActionType(DetailActionType.RUN_TIME);
                break;
            case 2:
                ad.setDetailActionType(DetailActionType.UPLOAD_PIC);
                break;
            default:
                ad.setDetailActionType(DetailActionType.UNKNOW);
        }

        int authType = item.optInt("authType", 0);
        switch (authType) {
            case 1:
                ad.setAuthType(AuthType.NONE);
                break;
            case 2:
                ad.setAuthType(AuthType.PHONE);
                break;
            case 3:
                ad.setAuthType(AuthType.NAME_AND_PHONE);
                break;
            default:
                ad.setAuthType(AuthType.UNKNOW);
        }

        int tmpTask = item.optInt("taskType", 0);
        // 1 is NORMAL, 2 is DEEP and anything else, including a missing key, is OTHER; dayType
        // below follows the same pattern.
        ad.setTaskType(1 == tmpTask ? TaskType.NORMAL : 2 == tmpTask ? TaskType.DEEP : TaskType.OTHER);

        int tmpDay = item.optInt("dayType", 0);
        ad.setDayType(1 == tmpDay ? DayType.TODAY : 2 == tmpDay ? DayType.AFTER : DayType.OTHER);

        // The -1 fallback keeps an absent key from being read as 0, which means ACTIVE; unmatched
        // values leave the step type as it was.
        int tmpStep = item.optInt("stepType", -1);
        switch (tmpStep) {
            case 0:
                ad.setStepType(StepType.ACTIVE);
                break;
            case 1:
                ad.setStepType(StepType.A);
                break;
            case 2:
                ad.setStepType(StepType.B);
                break;
            case 3:
                ad.setStepType(StepType.C);
                break;
        }

        // optString without a fallback gives an empty string when the key is absent.
        ad.setOtherDesc(item.optString("oInstruction"));
        // Task fields are written into the ad's current task only when tDetail exists; taskTime
        // falls back to 300000 when absent.
        JSONObject taskDetail = item.optJSONObject("tDetail");
        if (taskDetail != null) {
            ad.getCurrentTask().setPrice(taskDetail.optInt("price", 0));
            ad.getCurrentTask().setRequire(taskDetail.optString("taskDescribe"));
            ad.getCurrentTask().setDesc(taskDetail.optString("taskDetail"));
            ad.getCurrentTask().setTime(taskDetail.optInt("taskTime", 300000));
            JSONArray pics = taskDetail.optJSONArray("taskPics");
            if (pics != null) {
                for (int j = 0; j < pics.length(); j++) {
                    try {
                        // Each element is cast to String; a JSONException for one element is
                        // printed and the loop moves on to the next.
                        String pic = (String) pics.get(j);
                        ad.getCurrentTask().getPics().add(pic);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Each object entry becomes a Channel of key and value; entries that are not JSON objects
        // are skipped.
        JSONArray channelList = item.optJSONArray("channel");
        if (channelList != null) {
            for (int i = 0; i < channelList.length(); i++) {
                JSONObject tmpChannel = channelList.optJSONObject(i);
                if (tmpChannel != null) {
                    Channel channel = new Channel();
                    channel.setKeys(tmpChannel.optString("key"));
                    channel.setValues(tmpChannel.optString("value"));
                    ad.addChannel(channel);
                }
            }
        }
    }

    /**
     * Lets callers using the base-parser type get the same RetAdBean as parseRetAdBean.
     */
    @Override
    public Object parseResponse(Response response) {
        return parseRetAdBean(response);
    }

    public RetAdBean parseRetAdBean(Response response) {
        // The base parser receives the response first; readBody takes no argument, so the text it
        // returns comes from that step.
        super.parseResponse(response);
        String text = readBody();
        RetAdBean retAdBean = new RetAdBean();
        try {
            JSONObject jsonData = new JSONObject(text);
            // A missing res reads as 0 and so takes the failure branch, storing mg as the message.
            int result = jsonData.optInt("res", 0);
            retAdBean.setResult(result);
            //解析货币信息和积分显示设置
            retAdBean.setMed(jsonData.optInt("mad", 0));
            retAdBean.setMonetary_unit(jsonData.optString("mu", ""));
            // Score visibility defaults to 1 when absent and is copied onto every parsed ad.
            retAdBean.setScoreShowOrHide(jsonData.optInt("ssoh", 1));
            if (result == 1) {
                retAdBean.setCount(jsonData.optInt("co", 0));
                // ad is a string containing a JSON array and is parsed a second time in parseAds;
                // the count co is stored as sent, not checked against the list size.
                String ads = jsonData.optString("ad", "");
                List<AdsBean> adList = parseAds(retAdBean, ads);
                retAdBean.setAds(adList);
            } else {
                String desc = jsonData.optString("mg", "");
                retAdBean.setMsg(desc);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the bean keeps whatever fields were set before the
            // error.
            LogUtils.logException(e);
        }
        return retAdBean;
    }

}
