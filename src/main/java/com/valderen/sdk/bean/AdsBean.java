/*
 * Mutable bean for one wall task. Server fields are filled through setters, and local state such
 * as status, progress, countdown and the enum types chosen for the task sits alongside them. Every
 * field is a primitive, a String, an enum, an ArrayList or a Serializable class, which keeps the
 * whole object Serializable. A field of any other type would stop it travelling as an intent
 * extra.
 */
package com.valderen.sdk.bean;

import com.valderen.sdk.bean.ads_type.AuthType;
import com.valderen.sdk.bean.ads_type.DayType;
import com.valderen.sdk.bean.ads_type.DetailActionType;
import com.valderen.sdk.bean.ads_type.StepType;
import com.valderen.sdk.bean.ads_type.TaskType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One task of the wall as AdListParser reads it, plus its state on this device. It travels to the
 * detail screens as an intent extra.
 */
public class AdsBean implements Serializable {

    /**
     * The server fields from here to step are set through setters and have no defaults beyond
     * Java's own null or 0.
     */
    private String idAd;
    private String adInfo;
    private int adWallPositionId;
    private String adIcon;
    private String adLink;
    private String adSubTitle;
    private String adTitle;
    private int adType;
    private String adText;
    private String servicesUrl;
    private int adAct;
    private String adLogLink;
    private String dAppName;
    private String dAppAction;
    private String dAppIcon;
    private String dPackageName;
    private String dAppSize;
    private String dAppVersion;
    private String dAppAuthor;
    private String dAppType;
    private String dAppDetail;
    private int adRate;
    private int onlineTime;
    private String monetary_unit;
    private int scoreShowOrHide;
    private int after_conversion_score;
    private int before_conversion_score;
    private String scoreRoleText;
    private int step;
    /**
     * Never null: it starts empty, and setAdPic always stores a fresh copy.
     */
    private List<String> adPic = new ArrayList<>();
    /**
     * Starts at WAIT_DOWNLOAD, so a bean that no code has updated shows the download state.
     */
    private AdsStatus adsStatus = AdsStatus.WAIT_DOWNLOAD;
    private int downloadProgress;
    private int remainingSecond;
    /**
     * The enum defaults keep these types non-null unless a setter is given null.
     */
    private DetailActionType detailActionType = DetailActionType.UNKNOW;
    private AuthType authType = AuthType.UNKNOW;
    private TaskType taskType = TaskType.OTHER;
    private DayType dayType = DayType.OTHER;
    private StepType stepType = StepType.UNKNOW;
    private String otherDesc;
    /**
     * Created with the bean and has no setter, so callers fill this one instance through its own
     * setters.
     */
    private AdsTaskDetailBean currentTask = new AdsTaskDetailBean();
    /**
     * Grows only through addChannel; this class offers no getter or clear for it.
     */
    private List<Channel> channels = new ArrayList<>();

    public String getIdAd() {
        return idAd;
    }

    public void setIdAd(String idAd) {
        this.idAd = idAd;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdWallPositionId(int adWallPositionId) {
        this.adWallPositionId = adWallPositionId;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdSubTitle(String adSubTitle) {
        this.adSubTitle = adSubTitle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getServicesUrl() {
        return servicesUrl;
    }

    public void setServicesUrl(String servicesUrl) {
        this.servicesUrl = servicesUrl;
    }

    public void setAdAct(int adAct) {
        this.adAct = adAct;
    }

    public void setAdLogLink(String adLogLink) {
        this.adLogLink = adLogLink;
    }

    /**
     * Accessor names follow the field names letter for letter, lowercase d included.
     */
    public String getdAppName() {
        return dAppName;
    }

    public void setdAppName(String dAppName) {
        this.dAppName = dAppName;
    }

    public String getdAppAction() {
        return dAppAction;
    }

    public void setdAppAction(String dAppAction) {
        this.dAppAction = dAppAction;
    }

    public String getdAppIcon() {
        return dAppIcon;
    }

    public void setdAppIcon(String dAppIcon) {
        this.dAppIcon = dAppIcon;
    }

    public String getdPackageName() {
        return dPackageName;
    }

    public void setdPackageName(String dPackageName) {
        this.dPackageName = dPackageName;
    }

    public String getdAppSize() {
        return dAppSize;
    }

    public void setdAppSize(String dAppSize) {
        this.dAppSize = dAppSize;
    }

    public String getdAppVersion() {
        return dAppVersion;
    }

    public void setdAppVersion(String dAppVersion) {
        this.dAppVersion = dAppVersion;
    }

    public String getdAppAuthor() {
        return dAppAuthor;
    }

    public void setdAppAuthor(String dAppAuthor) {
        this.dAppAuthor = dAppAuthor;
    }

    public String getdAppType() {
        return dAppType;
    }

    public void setdAppType(String dAppType) {
        this.dAppType = dAppType;
    }

    public String getdAppDetail() {
        return dAppDetail;
    }

    public void setdAppDetail(String dAppDetail) {
        this.dAppDetail = dAppDetail;
    }

    public void setAdRate(int adRate) {
        this.adRate = adRate;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getMonetary_unit() {
        return monetary_unit;
    }

    public void setMonetary_unit(String monetary_unit) {
        this.monetary_unit = monetary_unit;
    }

    public void setScoreShowOrHide(int scoreShowOrHide) {
        this.scoreShowOrHide = scoreShowOrHide;
    }

    public int getAfter_conversion_score() {
        return after_conversion_score;
    }

    public void setAfter_conversion_score(int after_conversion_score) {
        this.after_conversion_score = after_conversion_score;
    }

    public void setBefore_conversion_score(int before_conversion_score) {
        this.before_conversion_score = before_conversion_score;
    }

    public String getScoreRoleText() {
        return scoreRoleText;
    }

    public void setScoreRoleText(String scoreRoleText) {
        this.scoreRoleText = scoreRoleText;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Returns the live list, so adding to it changes the bean.
     */
    public List<String> getAdPic() {
        return adPic;
    }

    public void setAdPic(List<String> adPic) {
        // The copy keeps later changes to the caller's list out of the bean; a null argument
        // throws NullPointerException here.
        this.adPic = new ArrayList<>(adPic);
    }

    public AdsStatus getAdsStatus() {
        return adsStatus;
    }

    public void setAdsStatus(AdsStatus adsStatus) {
        this.adsStatus = adsStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getRemainingSecond() {
        return remainingSecond;
    }

    /**
     * Stored as given; nothing in this class counts it down.
     */
    public void setRemainingSecond(int remainingSecond) {
        this.remainingSecond = remainingSecond;
    }

    public DetailActionType getDetailActionType() {
        return detailActionType;
    }

    public void setDetailActionType(DetailActionType detailActionType) {
        this.detailActionType = detailActionType;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(TaskType taskType) {
        this.taskType = taskType;
    }

    public DayType getDayType() {
        return dayType;
    }

    public void setDayType(DayType dayType) {
        this.dayType = dayType;
    }

    public StepType getStepType() {
        return stepType;
    }

    public void setStepType(StepType stepType) {
        this.stepType = stepType;
    }

    public String getOtherDesc() {
        return otherDesc;
    }

    public void setOtherDesc(String otherDesc) {
        this.otherDesc = otherDesc;
    }

    /**
     * Returns the live detail object, so changes made through it stay on this bean.
     */
    public AdsTaskDetailBean getCurrentTask() {
        return currentTask;
    }

    public void addChannel(Channel channel) {
        // Each call appends, and duplicates are kept.
        channels.add(channel);
    }
}
