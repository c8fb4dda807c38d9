/*
 * Animates an image matrix from a start state to a target state: a ValueAnimator runs from 0 to 1,
 * and on each frame all nine matrix entries are blended linearly and passed to the Callback as a
 * new Matrix. Set both matrices, and optionally duration and interpolator, before start(). The
 * Callback gets onStart when the animation begins and onEnd both on finish and on cancel.
 */
package com.edu.android.common.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

/**
 * 该对象用于根据输入的targetMatrix生成动画，通过ValueAnimator来计算中间值，并产出中间结果。计算方法：每个值通过起始和终止的matrix得到
 */
public class ImageMatrixAnimator extends AnimatorListenerAdapter
    implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

  private float[] startValues = new float[9];
  private float[] endValues = new float[9];
  private Matrix targetMatrix;
  private final ValueAnimator animator;
  private final Callback callback;

  public ImageMatrixAnimator(Callback callback) {
    animator = ValueAnimator.ofFloat(0.f, 1.f);
    animator.addListener(this);
    animator.addUpdateListener(this);

    this.callback = callback;
  }

  public void setStartMatrix(Matrix m) {
    // Copies the entries now, so later changes to m do not alter the animation.
    m.getValues(startValues);
  }

  public void setTargetMatrix(Matrix m) {
    m.getValues(endValues);
    // endValues is a snapshot, but the Matrix object itself is kept for getTargetMatrix, so
    // mutating it later changes that result and not the animation.
    targetMatrix = m;
  }

  public Matrix getTargetMatrix() {
    return targetMatrix;
  }

  public void setDuration(long duration) {
    animator.setDuration(duration);
  }

  public void setInterpolator(TimeInterpolator value) {
    animator.setInterpolator(value);
  }

  public void start() {
    animator.start();
  }

  public void cancel() {
    animator.cancel();
  }

  @Override
  public void onAnimationStart(Animator animation) {
    callback.onStart();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    notifyFinished();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    notifyFinished();
  }

  private void notifyFinished() {
    callback.onEnd();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    float t = (float) valueAnimator.getAnimatedValue();
    float[] currentStates = new float[9];
    if (startValues != null && endValues != null) {
      for (int i = 0; i < 9; ++i) {
        // Example: start scale 1, end scale 2 and t = 0.25 give 1 + (2 - 1) * 0.25 = 1.25; t
        // follows the interpolator, so an overshooting one can push it outside 0..1.
        currentStates[i] = startValues[i] + (endValues[i] - startValues[i]) * t;
      }
    }
    Matrix current = new Matrix();
    current.setValues(currentStates);
    callback.onMatrixChanged(current);
  }

  public interface Callback {
    void onStart();

    void onEnd();

    void onMatrixChanged(Matrix current);
  }
}
