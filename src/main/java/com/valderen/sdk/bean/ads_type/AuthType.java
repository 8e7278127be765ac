/*
 * Declares the four authentication kinds a value can take, starting with UNKNOW.
 */
package com.valderen.sdk.bean.ads_type;

import java.io.Serializable;

public enum AuthType implements Serializable {
    UNKNOW,
    NONE,
    PHONE,
    NAME_AND_PHONE
}
