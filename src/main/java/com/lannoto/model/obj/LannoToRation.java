/*
 * A mutable record of one network entry, made comparable so a sorted list of rations runs by
 * priority and then weight.
 */
package com.lannoto.model.obj;

/**
 * One network of a config (an entry of data.nws): its id, name and key, request timeout "to" and
 * expiry "ato" in milliseconds, and the ad request address rurl.
 */
public final class LannoToRation implements Comparable<LannoToRation> {

	public int nwid;
	public int ciid;
	public int to;
	public long ato;
	public int kid;
	public int weight;
	public int priority;
	public String nwnm = "";
	public String key = "";
	public String rurl = "";

	/**
	 * Lower priority first; within one priority, the higher weight first.
	 */
	@Override
	public int compareTo(LannoToRation other) {
		if (priority != other.priority) {
			return priority < other.priority ? -1 : 1;
		}
		// The subtraction puts heavier weights first: weights 30 against 10 give 10 - 30 = -20, so
		// the 30 sorts ahead.
		return other.weight - weight;
	}
}
