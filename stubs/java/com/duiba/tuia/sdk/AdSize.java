/* Stand-in for the Tuia ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.duiba.tuia.sdk;

public enum AdSize {
    LANDER_BANNER
}
