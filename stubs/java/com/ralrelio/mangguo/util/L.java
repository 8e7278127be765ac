/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.util;

public class L {
    /** Whether the SDK logs; the stand-in logs nothing. */
    public static boolean debug = false;
}
