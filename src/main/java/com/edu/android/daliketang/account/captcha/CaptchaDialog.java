/*
 * Wraps CaptchaController, adapting its VerifyCallback to the public CaptchaCallback. Each dialog
 * creates its own controller bound to the activity passed in, and dismiss simply forwards to it.
 */
package com.edu.android.daliketang.account.captcha;

import androidx.fragment.app.FragmentActivity;

/**
 * Image-captcha prompt of one screen: shows the Base64 captcha image with the server's prompt and
 * hands the typed characters to the callback. Refreshing the image fetches a new one through the
 * account client for the scene of the last show. Built on CaptchaController, so a screen holds at
 * most one such dialog.
 */
public class CaptchaDialog {

    private final CaptchaController controller;

    public CaptchaDialog(FragmentActivity activity) {
        controller = new CaptchaController(activity);
    }

    /** Shows the captcha, or updates the one already showing. */
    public void show(String captchaData, String prompt, int scene, final CaptchaCallback callback) {
        controller.showCaptchaDialog(captchaData, prompt, scene, new CaptchaController.VerifyCallback() {
            @Override
            public void onVerified(String captcha) {
                // Checked when the result arrives, so passing a null callback drops the typed
                // characters.
                if (callback != null) {
                    callback.onCaptchaResult(captcha);
                }
            }
        });
    }

    public void dismiss() {
        controller.dismiss();
    }

    public interface CaptchaCallback {
        void onCaptchaResult(String captcha);
    }
}
