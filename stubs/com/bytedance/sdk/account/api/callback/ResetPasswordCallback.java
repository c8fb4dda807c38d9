/* Stand-in for ByteDance's account SDK ResetPasswordCallback (not served). */
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.response.VerifyCodeResponse;

public interface ResetPasswordCallback {
    void onSuccess(VerifyCodeResponse response);

    void onError(VerifyCodeResponse response, int error);

    void onNeedCaptcha(VerifyCodeResponse response, String captcha);
}
