/*
 * Turns a view a half turn about its Y or X axis through a Camera over 800 ms, pulling it away in
 * depth toward the midpoint and back. The Camera is created in initialize, so applyTransformation
 * relies on the framework calling initialize first. On each frame it first passes the interpolated
 * time to the optional listener.
 */
package com.ralrelio.mangguo.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {

 private final float centerY;
private Camera camera;
 private final float centerX;
 private final boolean clockwise;
 private boolean rotateY = true;
 private FlipListener listener;

    public FlipAnimation(final float centerX, final float centerY, final boolean clockwise, final boolean rotateY) {
        this.rotateY = rotateY;
        this.centerX = centerX;
  this.centerY = centerY;
  this.clockwise = clockwise;
  setDuration(800);
 }

 public final void setListener(FlipListener listener) {
  this.listener = listener;
 }

 @Override
 protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
  if (listener != null) {
   listener.onProgress(interpolatedTime);
  }

  // Rotation angle, shifted by a half turn past the midpoint
  float degrees = (clockwise ? 180f : -180f) * interpolatedTime;
  // Clockwise at t=0.25 gives 45 degrees, while t=0.75 gives 135-180=-45, and t=1 ends at 0, so
  // the view finishes unmirrored.
  if (interpolatedTime > 0.5f) {
   degrees -= 180f;
  }

  // Depth peaks at the midpoint of the animation
  final float depth = 310.0f * (0.5f - Math.abs(interpolatedTime - 0.5f));

  final Matrix matrix = transformation.getMatrix();

  camera.save();
  camera.translate(0.0f, 0.0f, depth);

  if (rotateY) {
    camera.rotateY(degrees);
  } else {
    camera.rotateX(degrees);
  }
  camera.getMatrix(matrix);
  camera.restore();
  // Shifting before and after the camera matrix makes the turn pivot on (centerX, centerY) instead
  // of the view's top-left corner.
  matrix.preTranslate(-centerX, -centerY);
  matrix.postTranslate(centerX, centerY);

 }

 @Override
 public final void initialize(int width, int height, int parentWidth, int parentHeight) {
  super.initialize(width, height, parentWidth, parentHeight);
  camera = new Camera();
 }
}
