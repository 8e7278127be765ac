/*
 * Holds a parsed server result: the provider list plus the IP, retry limit and manual-cancel value
 * that AwGlobalBean copies from it.
 */
package com.zennorel.android.sdk.beans;

import java.util.List;

/**
 * @ClassName: AwResultBean
 */
public final class AwResultBean {
	private int manualCancel;
	private int retryLimit;
	private int i;
	private String ip;
	private int l;
	private int m;
	/**
	 * Starts at 0 explicitly, and setSp stores its argument here.
	 */
	private int Sp = 0;
	/**
	 * Stays null until setProviders is called.
	 */
	private List<AwProviderBean> providers;
	private int r;
	private int t;

	public final int getManualCancel() {
		return manualCancel;
	}

	public final int getRetryLimit() {
		return retryLimit;
	}

	public final int getI() {
		return i;
	}

	public final String getIp() {
		return ip;
	}

	public final int getL() {
		return l;
	}

	public final int getM() {
		return m;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public final List<AwProviderBean> getProviders() {
		return providers;
	}

	public final int getR() {
		return r;
	}

	public final int getSp() {
		return Sp;
	}

	public final int getT() {
		return t;
	}

	/**
	 * 0 means no manual cancel once copied into the global bean.
	 */
	public final void setManualCancel(int manualCancel) {
		this.manualCancel = manualCancel;
	}

	public final void setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
	}

	public final void setI(int i) {
		this.i = i;
	}

	public final void setIp(String ip) {
		this.ip = ip;
	}

	public final void setL(int l) {
		this.l = l;
	}

	public final void setM(int m) {
		this.m = m;
	}

	public final void setProviders(List<AwProviderBean> providers) {
		this.providers = providers;
	}

	public final void setR(int r) {
		this.r = r;
	}

	public final void setSp(int splash) {
		this.Sp = splash;
	}

	public final void setT(int t) {
		this.t = t;
	}
}
