package com.zennorel.android.sdk.beans;

import com.zennorel.android.sdk.publish.enumbean.ProviderID;

/**
 * @ClassName: AwProviderBean
 */
public final class AwProviderBean {
	private int i;
	private int w;
	private int p;
	private String k;
	private AwGlobalBean global;
	private int o;
	
	
	public AwProviderBean() {
	}

    /**
     * Field-by-field copy. The global bean is the same object, so changes through either copy are
     * seen by both.
     */
    public AwProviderBean(AwProviderBean providerBean) {
        this.i = providerBean.getI();
		this.w = providerBean.getW();
		this.p = providerBean.getP();
		this.k = providerBean.getK();
		this.o = providerBean.getO();
		this.global = providerBean.getGlobal();
    }

	public final AwGlobalBean getGlobal() {
		return global;
	}

	public final int getI() {
		return i;
	}

	public final String getK() {
		return k;
	}

	/**
	 * Key for a 1-based ad type from k split on "##": for "a##b", adType 2 gives "b". A null or
	 * empty k, or too few parts, gives "".
	 */
	public final String getK(int adType) {
		String key = "";
		if (k != null && k.length() > 0) {
			String[] strs = k.split("##");
			if (strs != null && strs.length >= adType)
				key = strs[adType - 1];
		}
		return key;
	}

	public final int getO() {
		return o;
	}

	public final int getP() {
		return p;
	}

	/**
	 * i is looked up by its decimal text, e.g. 12 becomes "12".
	 */
	public final String getProviderName() {
		return ProviderID.getProviderNameByID(i+"");
	}

	public final int getW() {
		return w;
	}

	public final void setGlobal(AwGlobalBean global) {
		this.global = global;
	}

	public final void setI(int i) {
		this.i = i;
	}

	public final void setK(String k) {
		this.k = k;
	}

	public final void setO(int o) {
		this.o = o;
	}

	public final void setP(int p) {
		this.p = p;
	}

	public final void setW(int w) {
		this.w = w;
	}
	
}
