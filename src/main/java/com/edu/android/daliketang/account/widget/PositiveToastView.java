/*
 * Builds a vertical toast view by inflating account_positive_toast into itself, then caches the
 * Lottie animation view and the text view from that layout. Callers set the text from a string or
 * a resource id, and they start, cancel or hide the animation. Every setter acts on the cached
 * views, so none of them works until construction has bound those views.
 */
package com.edu.android.daliketang.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.edu.android.daliketang.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositiveToastView extends LinearLayout {

  // Robust hotfix redirect
  public static ChangeQuickRedirect changeQuickRedirect;

  private LottieAnimationView animationView;
  private TextView contentView;

  /**
   * Both shorter constructors chain to the three-argument one, so inflation, the background and
   * view binding happen on every path.
   */
  public PositiveToastView(Context context) {
    this(context, null);
  }

  public PositiveToastView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PositiveToastView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.account_positive_toast, this);

    // init background color
    setBackgroundColor(this.getResources().getColor(R.color.background_color_bg0));
    setOrientation(LinearLayout.VERTICAL);

    // init views
    bindViews();
  }

  private void bindViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2675).isSupported) {
      return;
    }

    // get animation view
    animationView = findViewById(R.id.toast_animation);

    // get content view
    contentView = findViewById(R.id.toast_content);
  }

  public final void setToastContent(CharSequence content) {
    if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2676).isSupported) {
      return;
    }
    contentView.setText(content);
  }

  public final void setToastContent(@StringRes int resId) {
    if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2677).isSupported) {
      return;
    }
    contentView.setText(resId);
  }

  public void playAnimation() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678).isSupported) {
      return;
    }
    animationView.playAnimation();
  }

  public void stopAnimation() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2679).isSupported) {
      return;
    }
    // Cancels the Lottie animation rather than pausing it.
    animationView.cancelAnimation();
  }

  public void setAnimationVisibility(@Visibility int visibility) {
    if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2680).isSupported) {
      return;
    }
    animationView.setVisibility(visibility);
  }

  /**
   * An empty marker annotation with no IntDef, so it documents the parameter without restricting
   * it; values reach View.setVisibility unchanged.
   */
  public @interface Visibility {}

}
