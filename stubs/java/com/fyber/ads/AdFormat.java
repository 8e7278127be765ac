/* Stand-in for the Fyber video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.fyber.ads;

public enum AdFormat {
}
