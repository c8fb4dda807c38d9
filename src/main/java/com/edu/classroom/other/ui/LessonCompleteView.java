/*
 * Shows the lesson-complete screen as a RelativeLayout. Its constructor inflates the layout into
 * itself and looks up its parts, and callers attach the exit action through setExitClickListener.
 */
package com.edu.classroom.other.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LessonCompleteView extends RelativeLayout {

  public static ChangeQuickRedirect changeQuickRedirect;
  private View background;
  private View contentLayout;
  private LottieAnimationView flowerAnimView;

  public LessonCompleteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Passing this as the root attaches the inflated views directly to this layout, so the lookups
    // below can find them; a lookup returns null if the layout lacks that id.
    inflate(context, R.layout.courseware_view_lesson_complete, this);
    contentLayout = findViewById(R.id.complete_content_layout);
    background = findViewById(R.id.complete_background);
    flowerAnimView = findViewById(R.id.sprinkle_flower_anim_view);
  }

  public void setExitClickListener(View.OnClickListener clickListener) {
    if (PatchProxy.proxy(new Object[]{clickListener}, this, changeQuickRedirect, false, 7650).isSupported) {
      return;
    }
    // The exit button is looked up again on each call rather than kept in a field.
    findViewById(R.id.complete_exit).setOnClickListener(clickListener);
  }
}
