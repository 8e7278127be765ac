/*
 * A mutable holder with public fields and no logic of its own, so its values are whatever the
 * parser assigned.
 */
package com.lannoto.model.obj;

/**
 * A config's settings (its data object); LannoToHelper.parseExtra fills every field. cycleTime is
 * the banner refresh in seconds, transition the animation type, close 1 for a close button.
 */
public final class LannoToExtra {

	public String tracks;
	public String timestamp;
	public String bgColor;
	public String textColor;
	public int oz;
	public int scid;
	public int fn;
	public int close;
	public int clk;
	public int ac;
	public int dt;
	public int cycleTime;
	public int locationOn;
	public int transition;
}
