/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
