/*
 * Plain holder for an ad's download details, reached through Ad.getDownload; every setter stores
 * its argument unchanged, and no field is checked or derived here.
 */
package com.zennorel.android.sdk.beans;

/**
 * @ClassName: Download
 */
public class Download {
    private String appstoreid;
    private String downurl;
    private String filename;
    private String packagename;
    /**
     * An int whose values carry no meaning inside this class; it is only stored and returned.
     */
    private int prompt;
    private String version;
    
    public String getAppstoreid() {
        return appstoreid;
    }
    
    public String getDownurl() {
        return downurl;
    }
    
    public String getFilename() {
        return filename;
    }
    
    public String getPackagename() {
        return packagename;
    }
    
    public int getPrompt() {
        return prompt;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setAppstoreid(String appstoreid) {
        this.appstoreid = appstoreid;
    }
    
    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
    
    public void setFilename(String filename) {
        this.filename = filename;
    }
    
    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
    
    public void setPrompt(int prompt) {
        this.prompt = prompt;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
}
