package com.zennorel.android.sdk.beans;

import java.util.List;

/**
 * @ClassName: AwResultBean
 */
public final class AwResultBean {
	private int c;
	private int e;
	private int i;
	/**
	 * Copied into the global bean as its request address.
	 */
	private String ip;
	private int l;
	private int m;
	/**
	 * Stays 0 unless set; the setter's parameter is named splash.
	 */
	private int Sp = 0;
	private List<AwProviderBean> ns;
	private int r;
	private int t;

	public final int getC() {
		return c;
	}

	public final int getE() {
		return e;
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
	 * Returns the held list itself, so callers share it with this bean.
	 */
	public final List<AwProviderBean> getNs() {
		return ns;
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
	 * c of 0 means no manual cancel once copied into the global bean; e becomes its retry limit.
	 */
	public final void setC(int c) {
		this.c = c;
	}

	public final void setE(int e) {
		this.e = e;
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

	public final void setNs(List<AwProviderBean> ns) {
		this.ns = ns;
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
