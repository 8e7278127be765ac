/*
 * Removes a view from layout by setting it GONE once the animation it listens to ends, while start
 * and repeat events are ignored.
 */
package com.lannoto.adview;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener
        implements Animation.AnimationListener {
    private final View view;

    HideOnAnimationEndListener(LannoToWebView webView, View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also frees its space.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
