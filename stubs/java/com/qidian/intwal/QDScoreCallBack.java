/* Part of the Qidian SDK stand-in (see QDOpenWall): told of points earned. */
package com.qidian.intwal;

import android.content.Context;

public interface QDScoreCallBack {
    void onSuccess(Context context, String score);
}
