/*
 * Holds a dialog fragment that shows a Base64-encoded captcha image, an input field and two
 * buttons. newInstance stores the data and scenario in arguments, and onCreate reads them back.
 * onCreateDialog inflates the layout, records the layout's image height and renders the first
 * image through applyCaptcha. Tapping the image asks the CaptchaCallback for a new captcha, the
 * confirm button hands it the typed code, and the host pushes replacement images in through
 * refreshCaptcha. onStart and onDismiss set and clear a decor view reference held by
 * BaseApplication.
 */
package com.edu.android.daliketang.account.captcha;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bytedance.common.utility.p;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.daliketang.account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public final class MobileFragments {

  public static class InputCaptchaFragment extends DialogFragment {

    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private String captchaData;
    private int scenario;
    /**
     * Kept outside the arguments bundle; when null, confirm dismisses the dialog and image taps do
     * nothing.
     */
    private CaptchaCallback callback;
    private ImageView captchaView;
    private EditText captchaEdit;
    private View promptView;
    private TextView leftButton;
    private TextView rightButton;
    private LayoutInflater inflater;
    /**
     * Image height from the inflated layout, kept so that a valid image can restore it after a
     * failed one set the height to 0.
     */
    private int captchaHeight;

    /**
     * The callback is set directly on the instance, while the data and scenario go through
     * arguments for onCreate to read.
     */
    public static InputCaptchaFragment newInstance(String captchaData, int scenario, CaptchaCallback callback) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{captchaData, new Integer(scenario), callback}, null, changeQuickRedirect, true, 2644);
      if (result.isSupported) {
        return (InputCaptchaFragment) result.result;
      }
      InputCaptchaFragment fragment = new InputCaptchaFragment();
      Bundle bundle = new Bundle();
      bundle.putString("captcha_data", captchaData);
      bundle.putInt("captcha_scenario", scenario);
      fragment.setArguments(bundle);
      fragment.setCallback(callback);
      return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2645).isSupported) {
        return;
      }
      super.onCreate(savedInstanceState);
      // Expects the arguments bundle that newInstance sets.
      Bundle args = getArguments();
      captchaData = args.getString("captcha_data");
      scenario = args.getInt("captcha_scenario");
      inflater = LayoutInflater.from(getContext());
    }

    public void setCallback(CaptchaCallback callback) {
      this.callback = callback;
    }

    public void refreshCaptcha(String captchaData, String prompt) {
      if (PatchProxy.proxy(new Object[]{captchaData, prompt}, this, changeQuickRedirect, false, 2646).isSupported) {
        return;
      }
      // Keeps the current scenario, so only the image and the prompt change.
      applyCaptcha(captchaData, prompt, scenario);
    }

    public void applyCaptcha(String captchaData, String prompt, int scenario) {
      if (PatchProxy.proxy(new Object[]{captchaData, prompt, new Integer(scenario)}, this, changeQuickRedirect, false, 2647).isSupported) {
        return;
      }
      if (!TextUtils.isEmpty(prompt)) {
        p.a(getContext(), prompt);
      }
      this.scenario = scenario;
      this.captchaData = captchaData;
      // Clears the previous entry so that an old code is not submitted against the new image.
      captchaEdit.setText("");
      if (captchaView != null) {
        ViewGroup.LayoutParams layoutParams = captchaView.getLayoutParams();
        try {
          // Decoding uses NO_PADDING. Malformed Base64 throws, and bytes that are not an image
          // make decodeByteArray return null so getWidth throws. Both cases land in the catch,
          // which sets the view height to 0.
          byte[] data = Base64.decode(this.captchaData, Base64.NO_PADDING);
          Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
          captchaView.setImageBitmap(bitmap);
          if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            layoutParams.height = 0;
          } else {
            // For example, after a bad image set the height to 0, the next good image restores the
            // layout height captured in onCreateDialog.
            layoutParams.height = captchaHeight;
            captchaView.setLayoutParams(layoutParams);
          }
        } catch (Exception e) {
          e.printStackTrace();
          layoutParams.height = 0;
        }
      }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2648);
      if (result.isSupported) {
        return (Dialog) result.result;
      }
      Dialog dialog = new Dialog(getContext());
      // Relies on the inflater created in onCreate, which the fragment lifecycle runs before this
      // method.
      View view = inflater.inflate(R.layout.account_input_captcha_dialog, null);
      captchaView = view.findViewById(R.id.captcha);
      captchaEdit = view.findViewById(R.id.captcha_edit);
      promptView = view.findViewById(R.id.prompt);
      leftButton = view.findViewById(R.id.left_btn_textview);
      rightButton = view.findViewById(R.id.right_btn_textview);
      // Must be read before applyCaptcha, which may set the height to 0.
      captchaHeight = captchaView.getLayoutParams().height;
      applyCaptcha(captchaData, "", scenario);
      captchaView.setOnClickListener(this::onRefreshClicked);
      leftButton.setOnClickListener(this::onCancelClicked);
      rightButton.setOnClickListener(this::onConfirmClicked);
      dialog.setContentView(view);
      // A transparent window background leaves only the inflated layout visible.
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      return dialog;
    }

    private void onRefreshClicked(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2653).isSupported) {
        return;
      }
      if (callback != null) {
        callback.onRefreshRequested();
      }
    }

    private void onCancelClicked(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2652).isSupported) {
        return;
      }
      dismiss();
    }

    private void onConfirmClicked(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2651).isSupported) {
        return;
      }
      if (callback != null) {
        // An empty code keeps the dialog open and sends a fixed message to p.a. A non-empty code
        // goes to the callback, and the dialog also stays open in that case, so the callback's
        // side decides when to dismiss it.
        if (TextUtils.isEmpty(captchaEdit.getText().toString())) {
          p.a(getContext(), "验证码为空");
        } else {
          callback.onConfirmCaptcha(captchaEdit.getText().toString(), scenario);
        }
      } else {
        dismiss();
      }
    }

    @Override
    public void onStart() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2649).isSupported) {
        return;
      }
      super.onStart();
      BaseApplication.Companion.setDecorView(getDialog().getWindow().getDecorView());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2650).isSupported) {
        return;
      }
      super.onDismiss(dialog);
      // Clears the referent of the reference returned by getTopDecorViewRef; a null reference is
      // skipped.
      WeakReference<View> reference = BaseApplication.Companion.getTopDecorViewRef();

      if (reference != null) {
        reference.clear();
      }
    }

    public interface CaptchaCallback {

      void onConfirmCaptcha(String code, int scenario);

      void onRefreshRequested();
    }
  }
}
