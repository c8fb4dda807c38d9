/*
 * Shows a confirmation dialog with a title, an optional message and either one button or a pair,
 * configured through chained setters that only store values until the view exists. onCreateView
 * inflates the layout and finds its views, onViewCreated then applies the stored mode and texts,
 * and button clicks are forwarded to a Listener. The dialog is shown unfocusable first so the
 * activity's system UI flags can be copied onto it, then covers its content with a full-screen
 * mask whose color follows the eye_protection setting. A fragment recreated from saved state
 * dismisses itself on creation.
 */
package com.edu.android.common.dialog;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.edu.android.common.prefs.SpHelper;
import com.edu.android.daliketang.R;
import com.edu.android.widget.CenterTextView;
import com.edu.android.widget.DialogAnimator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class CommonDialog extends DialogFragment {

  public static final String TAG = CommonDialog.class.getSimpleName();

  private TextView titleView;
  private TextView buttonOne;
  private TextView buttonTwo;
  private TextView singleButton;
  private CenterTextView contentView;
  private CharSequence title;
  private CharSequence content;
  private CharSequence buttonOneText;
  private CharSequence buttonTwoText;
  private CharSequence singleButtonText;
  private Listener listener;
  private View rootView;
  private View doubleButtonLayout;
  // 1: single button, otherwise two buttons
  private @CommonDialogType
  int buttonMode = 2;

  /**
   * When false, back press is passed to the host activity's onBackPressed instead of closing the
   * dialog.
   */
  private boolean dismissOnBackPress = true;

  /**
   * Empty default methods let callers override only the clicks they need; onSingleClick fires in
   * single-button mode, the other two in two-button mode.
   */
  public static class Listener {

    public void onButtonOneClick() {
    }

    public void onButtonTwoClick() {
    }

    public void onSingleClick() {
    }
  }

  /**
   * Retained only in source, so it leaves nothing at run time and buttonMode stays a plain int.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface CommonDialogType {

  }

  /**
   * Only 1 picks the single-button layout; any other value, such as 0 or 3, shows two buttons. It
   * is read once in onViewCreated, so set it before the dialog is shown.
   */
  public CommonDialog setButtonMode(int buttonMode) {
    this.buttonMode = buttonMode;
    return this;
  }

  /**
   * Setters only store the value and return this for chaining; changes made after onViewCreated
   * are not pushed to the views.
   */
  public CommonDialog setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public CommonDialog setContent(CharSequence content) {
    this.content = content;
    return this;
  }

  public CommonDialog setButtonTwoText(CharSequence confirmText) {
    this.buttonTwoText = confirmText;
    return this;
  }

  public CommonDialog setButtonOneText(CharSequence cancelText) {
    this.buttonOneText = cancelText;
    return this;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment attaches the returned view to the dialog window
    // itself.
    rootView = inflater.inflate(R.layout.ec_alert_dialog_layout, container, false);
    titleView = rootView.findViewById(R.id.title_text);
    contentView = rootView.findViewById(R.id.content_text);
    singleButton = rootView.findViewById(R.id.single_btn_textview);
    doubleButtonLayout = rootView.findViewById(R.id.double_btn_layout);
    buttonTwo = rootView.findViewById(R.id.button_two);
    buttonOne = rootView.findViewById(R.id.button_one);
    // This flag is true whenever onSaveInstanceState ran, so dismiss() runs only on a recreated
    // instance.
    if (savedInstanceState != null && savedInstanceState.getBoolean("dialogShow")) {
      dismiss();
    }
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (buttonMode == 1) {
      doubleButtonLayout.setVisibility(View.GONE);
      singleButton.setVisibility(View.VISIBLE);
      // An empty or null text keeps the label from the layout.
      if (!TextUtils.isEmpty(singleButtonText)) {
        singleButton.setText(singleButtonText);
      }
      // Clicks only notify the listener and never dismiss the dialog; with no listener set, a
      // click does nothing.
      singleButton.setOnClickListener(v -> onSingleButtonClick(v));
    } else {
      singleButton.setVisibility(View.GONE);
      doubleButtonLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(buttonTwoText)) {
        buttonTwo.setText(buttonTwoText);
      }
      if (!TextUtils.isEmpty(buttonOneText)) {
        buttonOne.setText(buttonOneText);
      }
      buttonTwo.setOnClickListener(v -> onButtonTwoClick(v));
      buttonOne.setOnClickListener(v -> onButtonOneClick(v));
    }

    if (!TextUtils.isEmpty(content)) {
      contentView.setText(content);
    } else {
      // An empty message hides the content view, whereas an empty title keeps whatever text the
      // layout gives titleView.
      contentView.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
  }

  private void onSingleButtonClick(View view) {
    if (listener != null) {
      listener.onSingleClick();
    }
  }

  private void onButtonTwoClick(View view) {
    if (listener != null) {
      listener.onButtonTwoClick();
    }
  }

  private void onButtonOneClick(View view) {
    if (listener != null) {
      listener.onButtonOneClick();
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Title, texts, mode and listener live only in fields and are not written to outState; this
    // flag makes the restored copy close itself in onCreateView instead.
    outState.putBoolean("dialogShow", true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // requireNonNull throws if the fragment is not attached to an activity when the dialog is
    // built.
    Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.common_dialog_style) {
      private View eyeProtectMask;

      @Override
      public void onBackPressed() {
        if (dismissOnBackPress) {
          super.onBackPressed();
        } else {
          getActivity().onBackPressed();
        }
      }

      @Override
      public void show() {
        Window window = getWindow();
        Activity activity = getActivity();
        if (window != null && activity != null && activity.getWindow() != null) {
          // Show unfocusable first so the activity's system UI visibility can be copied over
          window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          super.show();
          // If the activity is already finishing, the not-focusable flag stays set and the system
          // UI flags are not copied.
          if (!activity.isFinishing()) {
            window.getDecorView()
                .setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
          }
        } else {
          super.show();
        }

        // The mask view is added once and only recolored on later show() calls until dismiss()
        // drops it; the setting is read each time, so a change appears on the next show.
        if (window != null && activity != null) {
          int color;
          if (SpHelper.getSettingSp(getContext()).getBoolean("eye_protection", false)) {
            color = R.color.eye_protect_mask_color;
          } else {
            color = R.color.transparent;
          }
          if (eyeProtectMask == null) {
            eyeProtectMask = new View(getContext());
            eyeProtectMask.setBackgroundColor(ContextCompat.getColor(getContext(), color));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.format = PixelFormat.RGBA_8888;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.addContentView(eyeProtectMask, params);
          } else {
            eyeProtectMask.setBackgroundColor(ContextCompat.getColor(activity, color));
          }
        }
      }

      @Override
      public void dismiss() {
        super.dismiss();
        // Dropping the reference makes the next show() build and add a new mask view.
        eyeProtectMask = null;
      }
    };
    // Touches outside the window do not cancel it; back press still follows dismissOnBackPress.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public void onResume() {
    super.onResume();
    DialogAnimator.resetDialogView(rootView, getDialog());
  }

  public void showDialog(FragmentManager fragmentManager) {
    try {
      // Any exception from show() is swallowed, so the caller gets no signal if showing fails.
      show(fragmentManager, TAG);
    } catch (Exception e) {
    }
  }

  public CommonDialog setListener(Listener listener) {
    this.listener = listener;
    return this;
  }

  /** The cancel button's text (button one). */
  public CommonDialog setNegativeText(CharSequence text) {
    return setButtonOneText(text);
  }

  /** The confirm button's text (button two). */
  public CommonDialog setPositiveText(CharSequence text) {
    return setButtonTwoText(text);
  }

  /** Clicks on the cancel (negative) and confirm (positive) buttons. */
  public interface OnButtonClickListener {
    void onNegativeClick();

    void onPositiveClick();
  }

  /**
   * Maps button one to onNegativeClick and button two to onPositiveClick, replacing any earlier
   * listener; onSingleClick keeps its empty default, so in single-button mode this adapter reports
   * nothing.
   */
  public CommonDialog setOnButtonClickListener(final OnButtonClickListener clickListener) {
    return setListener(new Listener() {
      @Override
      public void onButtonOneClick() {
        clickListener.onNegativeClick();
      }

      @Override
      public void onButtonTwoClick() {
        clickListener.onPositiveClick();
      }
    });
  }
}
