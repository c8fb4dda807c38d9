/*
 * Shows a modal dialog with a title, optional content text and either one button or a left/right
 * pair, configured through chained setters before it is shown and applied to the inflated views in
 * onViewCreated. Button clicks are forwarded to an optional ButtonListener. The underlying Dialog
 * is first shown without focus so it can copy the activity's system UI visibility, then lays a
 * full-window mask view over its content whose colour follows an eye-protection preference. Both
 * dismiss paths play a DialogAnimator animation and call the fragment's real dismiss only when it
 * finishes, and a fragment recreated from saved state dismisses itself at once.
 */
package com.edu.android.daliketang.teach.dialog;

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
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.teach.R;
import com.edu.android.widget.CenterTextView;
import com.edu.android.widget.DialogAnimator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ClassRoomDialog extends DialogFragment {

  public static final String TAG = "ClassRoomDialog";
  private View rootView;
  private TextView titleTextView;
  private CenterTextView contentTextView;
  private TextView singleBtnTextView;
  private View doubleBtnLayout;
  private TextView leftBtnTextView;
  private TextView rightBtnTextView;

  /**
   * These fields are read only in onViewCreated and are not put in the saved-state bundle, so
   * changes after the view is built are not shown.
   */
  private CharSequence title;
  private CharSequence content;
  private CharSequence singleBtnText;
  private CharSequence leftBtnText;
  private CharSequence rightBtnText;

  /**
   * Any value other than TYPE_SINGLE_BUTTON takes the two-button branch in onViewCreated.
   */
  private int buttonType = CommonDialogType.TYPE_DOUBLE_BUTTON;

  private ButtonListener listener;

  /**
   * True lets the back key use the Dialog's own handling; false forwards it to the hosting
   * activity's onBackPressed instead.
   */
  private boolean defaultBackPressed = true;



  public ClassRoomDialog setTitle(CharSequence title) {
    this.title = title;
    return this;
  }


  public ClassRoomDialog setListener(ButtonListener listener) {
    this.listener = listener;
    return this;
  }


  public ClassRoomDialog setLeftBtnText(CharSequence leftBtnText) {
    this.leftBtnText = leftBtnText;
    return this;
  }

  public ClassRoomDialog setRightBtnText(CharSequence rightBtnText) {
    this.rightBtnText = rightBtnText;
    return this;
  }


  /**
   * A class with empty methods rather than an interface, so a caller overrides only the callbacks
   * for the buttons its layout shows.
   */
  public static class ButtonListener {

    public void onSingleButtonClicked() {
    }


    public void onLeftButtonClicked() {
    }


    public void onRightButtonClicked() {
    }
  }

  /**
   * With SOURCE retention the annotation is checked only by lint; at runtime the type is a plain
   * int.
   */
  @IntDef({CommonDialogType.TYPE_SINGLE_BUTTON, CommonDialogType.TYPE_DOUBLE_BUTTON})
  @Retention(RetentionPolicy.SOURCE)
  public @interface CommonDialogType {

    int TYPE_SINGLE_BUTTON = 1;
    int TYPE_DOUBLE_BUTTON = 2;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    rootView = inflater
        .inflate(R.layout.teach_room_dialog_layout, container, false);
    titleTextView = rootView.findViewById(R.id.title_textview);
    contentTextView = rootView.findViewById(R.id.content_textview);
    singleBtnTextView = rootView.findViewById(R.id.single_btn_textview);
    doubleBtnLayout = rootView.findViewById(R.id.double_btn_layout);
    leftBtnTextView = rootView.findViewById(R.id.left_btn_textview);
    rightBtnTextView = rootView.findViewById(R.id.right_btn_textview);
    // onSaveInstanceState always writes this flag as true, so any restored instance removes itself
    // instead of showing without the text and listener it never saved.
    if (savedInstanceState != null && savedInstanceState.getBoolean("dialogShow")) {
      dismissAllowingStateLoss();
    }
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (buttonType == CommonDialogType.TYPE_SINGLE_BUTTON) {
      doubleBtnLayout.setVisibility(View.GONE);
      singleBtnTextView.setVisibility(View.VISIBLE);
      // A null or empty label keeps whatever text the layout defines.
      if (!TextUtils.isEmpty(singleBtnText)) {
        singleBtnTextView.setText(singleBtnText);
      }
      singleBtnTextView.setOnClickListener(this::onSingleButtonClick);
    } else {
      singleBtnTextView.setVisibility(View.GONE);
      doubleBtnLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(leftBtnText)) {
        leftBtnTextView.setText(leftBtnText);
      }
      if (!TextUtils.isEmpty(rightBtnText)) {
        rightBtnTextView.setText(rightBtnText);
      }
      leftBtnTextView.setOnClickListener(this::onLeftButtonClick);
      rightBtnTextView.setOnClickListener(this::onRightButtonClick);
    }

    // Unlike the title, empty content hides its view entirely rather than keeping the layout text.
    if (!TextUtils.isEmpty(content)) {
      contentTextView.setText(content);
    } else {
      contentTextView.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(title)) {
      titleTextView.setText(title);
    }
  }

  /**
   * The clicked view is ignored; with no listener set the click does nothing.
   */
  private void onSingleButtonClick(View v) {
    if (listener != null) {
      listener.onSingleButtonClicked();
    }
  }

  private void onLeftButtonClick(View v) {
    if (listener != null) {
      listener.onLeftButtonClicked();
    }
  }

  private void onRightButtonClick(View v) {
    if (listener != null) {
      listener.onRightButtonClicked();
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
    // requireNonNull throws if the fragment is not attached to an activity when the dialog is
    // created.
    Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.common_dialog_style) {

      // Created on the first show and cleared on dismiss, so the next show after a dismiss adds a
      // fresh mask.
      private View eyeProtectMask;

      @Override
      public void onBackPressed() {
        if (ClassRoomDialog.this.defaultBackPressed) {
          super.onBackPressed();
        } else {
          ClassRoomDialog.this.getActivity().onBackPressed();
        }
      }

      @Override
      public void show() {
        final Window window = getWindow();
        Activity activity = ClassRoomDialog.this.getActivity();
        // Without a window or an activity window there is nothing to copy, so the dialog is shown
        // normally.
        if (window == null || activity == null || activity.getWindow() == null) {
          super.show();
        } else {
          // Show without focus so the activity's system UI visibility can be copied first.
          window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
              WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          super.show();
          // The system UI copy and the focus restore happen only while the activity is not
          // finishing.
          if (!activity.isFinishing()) {
            View mDecorView = window.getDecorView();
            mDecorView.setSystemUiVisibility(activity.getWindow().getDecorView()
                .getSystemUiVisibility());
            // Set the dialog to focusable again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          }

        }
        // Runs after both show paths; the mask is applied only when the window and activity both
        // exist.
        if (window != null && activity != null) {
          int colorId = R.color.transparent;
          // The "eye_protection" setting defaults to false, which gives a transparent mask.
          if (SpHelper.getSettingSp(getContext()).getBoolean("eye_protection", false)) {
            colorId = R.color.eye_protect_mask_color;
          }
          // The first show adds a window-filling RGBA_8888 view so a translucent colour blends;
          // later shows only recolour it, so a changed setting takes effect on the next show.
          if (eyeProtectMask == null) {
            eyeProtectMask = new View(getContext());
            eyeProtectMask.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            Window dialogWindow = this.getWindow();
            dialogWindow.addContentView(eyeProtectMask, layoutParams);
          } else {
            eyeProtectMask.setBackgroundColor(ContextCompat.getColor(activity, colorId));
          }
        }
      }


      @Override
      public void dismiss() {
        super.dismiss();
        eyeProtectMask = null;
      }

    };
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Gives DialogAnimator the same root view and dialog on every resume that the dismiss
    // animations later receive.
    DialogAnimator.resetDialogView(rootView, getDialog());
  }

  @Override
  public void dismiss() {
    // The real dismiss runs in the animation's completion callback, so the fragment stays until
    // the animation ends; the getFragmentManager check skips it if the fragment has detached by
    // then.
    DialogAnimator.animateDialog(rootView, getDialog(), 0f, 0f, 0f, 0f, 1f, 1.4f, 1.0f, 0.0f, 0.5f,
        0f, 1.46f, new Function0<Unit>() {
          @Override
          public Unit invoke() {
            if (getFragmentManager() != null) {
              ClassRoomDialog.super.dismiss();
            }
            return null;
          }
        });
  }

  @Override
  public void dismissAllowingStateLoss() {
    // Same animation as dismiss; this is the path onCreateView takes for a restored instance.
    DialogAnimator.animateDialog(rootView, getDialog(), 0f, 0f, 0f, 0f, 1f, 1.4f, 1.0f, 0.0f, 0.5f,
        0f, 1.46f, new Function0<Unit>() {
          @Override
          public Unit invoke() {
            if (getFragmentManager() != null) {
              ClassRoomDialog.super.dismissAllowingStateLoss();
            }
            return null;
          }
        });
  }

}
