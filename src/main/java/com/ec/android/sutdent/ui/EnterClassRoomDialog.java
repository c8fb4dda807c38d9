/*
 * Shows an enter-classroom prompt with a teacher avatar and name, and forwards the enter and close
 * buttons to an EnterClassListener. The fields are read when the view is created, so avatarUrl,
 * nameText, listener and backPressDefault must hold their values by then. onCreateDialog builds a
 * Dialog subclass whose show() keeps the window unfocusable until the activity's system UI flags
 * are copied onto it, then lays a full-screen overlay, tinted by the "eye_protection" preference,
 * over the content. The overlay reference lives on that dialog and is dropped on dismiss.
 */
package com.ec.android.sutdent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.edu.android.common.prefs.PreferenceUtils;
import com.edu.android.daliketang.R;
import com.edu.android.widget.DialogHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class EnterClassRoomDialog extends DialogFragment {

  public static final String TAG = "EnterClassRoomDialog";
  private SimpleDraweeView avatarView;
  private TextView teacherNameView;

  @Retention(RetentionPolicy.SOURCE)
  public @interface CommonDialogType {}

  private int dialogType = 2;

  private String avatarUrl;
  private CharSequence nameText;

  private TextView enterButton;
  private View rootView;
  private EnterClassListener listener;
  private boolean backPressDefault = true;
  private ImageView closeButton;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater.inflate(R.layout.dialog_enter_room, container, false);
    avatarView = rootView.findViewById(R.id.sdv_teacher_avatar);
    teacherNameView = rootView.findViewById(R.id.tv_teacher_name);
    enterButton = rootView.findViewById(R.id.tv_enter_classroom);
    closeButton = rootView.findViewById(R.id.iv_cancel_goto_living);
    // onSaveInstanceState always writes true, so any restore from saved state calls b() while the
    // view is built.
    if (savedInstanceState != null && savedInstanceState.getBoolean("dialogShow")) {
      b();
    }
    return rootView;

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    enterButton.setOnClickListener(v -> onEnterClick(v));
    closeButton.setOnClickListener(v-> onCloseClick(v));

    // An empty name leaves the layout's own text in place, while the avatar is set
    // unconditionally.
    if(!TextUtils.isEmpty(nameText)){
      teacherNameView.setText(nameText);
    }
    avatarView.setImageURI(avatarUrl);
  }

  private void onEnterClick(View v) {
    // Clicks do nothing while no listener is held, and neither handler dismisses the dialog
    // itself.
    if (listener != null) {
      listener.onEnterRoom();
    }
  }

  private void onCloseClick(View v){
    if (listener != null) {
      listener.onCancel();
    }

  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("dialogShow", true);
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()),
        R.style.common_dialog_style) {
      private View overlayView;

      @Override
      public void onBackPressed() {
        // With backPressDefault false, back is forwarded to the host activity's onBackPressed
        // instead of cancelling the dialog.
        if (backPressDefault) {
          super.onBackPressed();
        } else {
          getActivity().onBackPressed();
        }
      }

      @Override
      public void show() {
        Window window = getWindow();
        Activity activity = getActivity();
        // Without the activity's window there are no flags to copy, so the plain show path is
        // used.
        if (window != null && activity != null && activity.getWindow() != null) {
          // 在 super.show() 之前先设为不可获得焦点
          window.setFlags(
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          );
          // Showing while unfocusable means the new window does not take focus before it carries
          // the activity's system UI visibility.
          super.show();
          // When the activity is finishing the flags are not copied and the window stays
          // unfocusable.
          if (!activity.isFinishing()) {
            // 保持与 Activity 相同的 SystemUiVisibility
            window.getDecorView()
                .setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility()
                );
            // 最后恢复可获得焦点
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          }
        } else {
          super.show();
        }

        if (window != null && activity != null) {
          // True picks eye_protect_mask_color; false or unset picks transparent, so the overlay
          // only tints when eye protection is on.
          int colorId = PreferenceUtils.getAppPreferences(getContext()).getBoolean("eye_protection",
              false) ? R.color.eye_protect_mask_color : R.color.transparent;

          // The first show adds a full-screen view on top of the dialog content; later shows only
          // recolor it, so a preference change takes effect on the next show.
          if (this.overlayView == null) {
            this.overlayView = new View(getContext());
            this.overlayView
                .setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.format = PixelFormat.RGBA_8888;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.addContentView(this.overlayView, lp);
          } else {
            this.overlayView
                .setBackgroundColor(ContextCompat.getColor(activity, colorId));
          }

        }
      }


      @Override
      public void dismiss() {
        super.dismiss();
        // Clearing the reference makes the next show build and add a new overlay view.
        this.overlayView = null;
      }
    };

    // Touches outside the dialog do not cancel it.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }


  @Override
  public void onResume() {
    super.onResume();
    DialogHelper.onDialogResume(rootView, c());
  }


  /**
   * Both methods are empty defaults, so a caller overrides only the callbacks it needs.
   */
  public static class EnterClassListener {
    public void onEnterRoom(){};
    public void onCancel(){};
  }

}
