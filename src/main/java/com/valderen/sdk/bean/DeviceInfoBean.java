/*
 * Mutable holder for device, SIM, network and location values. Every field except rooted is a
 * String with no check on its content, so an unset value stays null. Numbers such as the
 * coordinates keep whatever text their setter received. The bean does no work of its own; the code
 * that fills it decides what each value holds.
 */
package com.valderen.sdk.bean;

/**
 * Device values collected once per process; network and location fields are refreshed per
 * request.
 */
public class DeviceInfoBean {
    private String androidID;
    private String devBrand;
    private String devType;
    private String devUse;
    private String imsi;
    private String mac;
    private String system;
    private String service;
    private String imei;
    private String uuid;
    /**
     * ssid and bssid are kept as given, with no format check.
     */
    private String ssid;
    private String bssid;
    private String netType;
    /**
     * Coordinates are Strings, so their format is whatever the setting code writes.
     */
    private String latitude;
    private String longitude;
    /**
     * False until setRooted runs.
     */
    private boolean rooted;

    public String getAndroidID() {
        return androidID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }

    public void setDevBrand(String devBrand) {
        this.devBrand = devBrand;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevUse(String devUse) {
        this.devUse = devUse;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }
}
