/*
 * Callback that receives each frame's interpolated time from a FlipAnimation.
 */
package com.ralrelio.mangguo.animation;

public interface FlipListener {
 void onProgress(float interpolatedTime);
}
