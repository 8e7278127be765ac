/* Part of the Guomeng SDK stand-in (see OpenIntegralWall): told of points earned. */
package cn.gm.tasklist;

import android.content.Context;

public interface GMScoreCallBack {
    void onSuccess(Context context, String score);
}
