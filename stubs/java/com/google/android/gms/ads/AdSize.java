/* Stand-in for the AdMob SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, LEADERBOARD
}
