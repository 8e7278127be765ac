/*
 * Declares three day categories a value can take: OTHER, TODAY and AFTER.
 */
package com.valderen.sdk.bean.ads_type;

import java.io.Serializable;

public enum DayType implements Serializable {

    OTHER,
    TODAY,
    AFTER

}
