/*
 * Part of the ad-network stand-ins in stubs/java (com.google.android.gms.ads, com.alimama,
 * com.baidu.*, com.qq.e.ads, com.inmobi, com.qhad, com.duiba, com.vungle, com.fyber, com.kyview,
 * com.ralrelio.mangguo): the networks are outside ad services, not rebuilt. This is the placeholder
 * each of them shows where an ad would be, a solid amber box with the word "AD", and its
 * full-screen form for interstitials and video.
 */
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdBox extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public AdBox(Context context) {
        super(context);
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.BLACK);
        word.setGravity(Gravity.CENTER);
        word.setBackgroundColor(0xFFFFC107);
        word.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Delivers a network's answer on the main looper, after the caller's current task. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    /** A load: an ad for a non-empty id, the network's failure for an empty one. */
    public static void load(String id, Runnable loaded, Runnable failed) {
        answer(TextUtils.isEmpty(id) ? failed : loaded);
    }

    public void onClick(final Runnable clicked) {
        setOnClickListener(v -> clicked.run());
    }

    /** Shows the box over the whole activity; a click runs clicked, closing it (back) runs closed. */
    public static Dialog showFullScreen(Activity activity, Runnable clicked, final Runnable closed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        AdBox box = new AdBox(activity);
        box.onClick(clicked);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
        return dialog;
    }
}
