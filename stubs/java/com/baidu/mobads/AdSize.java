/* Stand-in for the Baidu ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.baidu.mobads;

public enum AdSize {
    Banner
}
