/*
 * Holds four string fields of one ad-description entry, serializable with a fixed version id.
 */
package net.pelnetia.sdk;

import java.io.Serializable;

public class AdDescItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String adDescDay;
	public String adDescScore;
	public String adDescDescr;
	public String adDescID;

}
