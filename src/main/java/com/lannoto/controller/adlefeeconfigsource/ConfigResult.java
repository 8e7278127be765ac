/*
 * Holds the outcome of a config fetch: an extra-settings object and a list of rations. Both start
 * as fresh instances, so the getters return non-null values until a setter stores null.
 */
package com.lannoto.controller.adlefeeconfigsource;

import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;

import java.util.ArrayList;

public final class ConfigResult {

	private LannoToExtra extra;

	private ArrayList<LannoToRation> rations;

	public ConfigResult() {
		super();
		extra = new LannoToExtra();
		rations = new ArrayList<LannoToRation>();
	}

	public final LannoToExtra getExtra() {
		return extra;
	}

	public final void setExtra(final LannoToExtra extra) {
		this.extra = extra;
	}

	public final void setRations(final ArrayList<LannoToRation> rations) {
		this.rations = rations;
	}

	public final ArrayList<LannoToRation> getRations() {
		return rations;
	}
}
