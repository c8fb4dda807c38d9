/*
 * Overlay for a finished lesson: a background, a content panel with text, an exit control wired by
 * the caller, and a Lottie sprinkle animation. showWithAnimation makes it visible and posts the
 * enter animation so it runs after layout, when sizes are known. The background fades in while the
 * panel scales from 0 to 1 about its centre over 500 ms, and the sprinkle view is made visible and
 * played only when that ends.
 */
package com.edu.android.daliketang.teach.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.edu.android.daliketang.teach.R;

/**
 * 课程完成View, 包含背景和内容框布局。
 */

public class LessonCompleteView extends RelativeLayout {

  private View contentLayout;
  private View backgroundView;
  private TextView completeText;
  private LottieAnimationView sprinkleAnimView;

  /**
   * Inflates the layout with this view as parent and looks up the child views once for the
   * animation methods.
   */
  public LessonCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.teach_lesson_complete, this);

    contentLayout = findViewById(R.id.complete_content_layout);
    backgroundView = findViewById(R.id.complete_background);
    sprinkleAnimView = findViewById(R.id.sprinkle_flower_anim_view);
    completeText = findViewById(R.id.complete_text);
  }

  /**
   * The exit view is looked up on each call; a new listener replaces the old one.
   */
  public void setExitClickListener(OnClickListener listener) {
    findViewById(R.id.complete_exit).setOnClickListener(listener);
  }

  /**
   * Null leaves the current text unchanged, while an empty string clears it.
   */
  public void setText(String text) {
    if (text == null) {
      return;
    }
    completeText.setText(text);
  }

  public void showWithAnimation() {
    setVisibility(VISIBLE);

    // Posting waits for the layout pass, so the panel's width and height are measured before the
    // pivots are read.
    contentLayout.post(() -> LessonCompleteView.this.startEnterAnimation());
  }

  private void startEnterAnimation() {
    // Shifting right by one halves the size, so a 300-px-wide panel gets pivot 150 and grows from
    // its centre.
    contentLayout.setPivotX(contentLayout.getWidth() >> 1);
    contentLayout.setPivotY(contentLayout.getHeight() >> 1);

    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0, 1);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0, 1);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0, 1);

    AnimatorSet set = new AnimatorSet();
    set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
    set.setDuration(500);
    set.start();
    // The listener is attached after start, but the set ends asynchronously 500 ms later, so
    // onAnimationEnd still fires.
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        sprinkleAnimView.setVisibility(VISIBLE);
        sprinkleAnimView.playAnimation();
      }
    });
  }

}
