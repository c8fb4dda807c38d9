/*
 * Runs the verification-code step of switching the account to a new phone number. The number comes
 * from the activity's intent. A 60-second countdown keeps the get-code button disabled, and the
 * entered code is submitted through accountApi. onCreateView builds the views, and initData must
 * run after it because it wires listeners, fills the tip text and starts the first countdown.
 * sendCode and submitNewPhone each hand a lazily created, reused callback to accountApi, and that
 * callback's handlers drive the loading state, captcha dialog, verification and toasts. Shared
 * state is countingDown for the button, plus captchaCode, which persists between send requests.
 * Every method first offers its call to PatchProxy and returns that result instead when it reports
 * isSupported.
 */
package com.edu.android.daliketang.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.e.a.h;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.app.BaseApplication;
import com.edu.android.common.module.depend.AccountChangeHelper;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.thirdsdk.helper.verify.VerifyHelper;
import com.edu.android.common.utils.EventReporter;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.daliketang.account.R;
import com.edu.android.daliketang.account.captcha.CaptchaDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen where the user enters the code sent to newPhone, requests another code, and confirms the
 * change.
 */
public class MotifyPhoneEditCodeFragment extends BaseFragment {

    /**
     * Static hook consulted by every PatchProxy.proxy call in this class and in its anonymous
     * classes.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String newPhone;
    private EditText editCode;
    private TextView getCodeButton;
    private TextView getCodeTips;
    private TextView motifyButton;
    /**
     * When true, the get-code button is disabled; onTick, onFinish and a successful send keep it
     * in step with the timer.
     */
    private boolean countingDown;
    private com.bytedance.sdk.account.api.e accountApi;

    private com.bytedance.sdk.account.e.b.a.a_2 changePhoneCallback;
    private CaptchaDialog captchaDialog;
    /**
     * Stays null until a captcha dialog returns a value, after which every later sendCode request
     * reuses it.
     */
    private String captchaCode;
    private CountDownTimer countDownTimer;
    /**
     * Passed unchanged as the code type of every send request.
     */
    private int codeType = 1;
    private com.bytedance.sdk.account.e.b.a.e sendCodeCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The number 2206 identifies this method to PatchProxy; each method in the file uses its
        // own fixed number the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 2206);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.account_motify_phone_edit_code_fragment, container, false);
        editCode = view.findViewById(R.id.edit_code);
        getCodeButton = view.findViewById(R.id.get_code);
        getCodeTips = view.findViewById(R.id.get_code_tips);
        motifyButton = view.findViewById(R.id.motify_btn);
        motifyButton.setEnabled(false);
        // Starts as counting down so the get-code button is disabled from the first frame,
        // matching the countdown initData starts.
        countingDown = true;
        updateGetCodeButton();
        captchaDialog = new CaptchaDialog(getActivity());

        return view;
    }



    /**
     * Sends the trimmed code from editCode with newPhone to accountApi. The result is handled by
     * changePhoneCallback, which is built once on first use.
     */
    private void submitNewPhone() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2207).isSupported) {
            return;
        }
        if (changePhoneCallback == null) {
            changePhoneCallback = new com.bytedance.sdk.account.e.b.a.a_2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void g(com.bytedance.sdk.account.api.a.b_2 response) {
                    // Casts the general response and forwards it to e, so both entry points share
                    // one handler.
                    e((d) response);
                }

                @Override
                public void e(d<com.bytedance.sdk.account.e.a.a_2> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 2225).isSupported) {
                        return;
                    }
                    // Saves newPhone before the view check, so it is stored even when the
                    // fragment's view is gone by the time the response arrives.
                    com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).saveOriginPhone(newPhone);
                    if (!isViewCreated()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    // Notifies account listeners with the tag "change_phone", shows a toast, then
                    // requests fresh user details with an empty callback.
                    AccountChangeHelper.onAccountChanged("change_phone");
                    ToastUtils.showToast(getContext(), "更换成功");
                    com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getUserInfoDetail(new IAccountDepend.UserInfoCallback() {
                    });
                }

                @Override
                public void a(d<com.bytedance.sdk.account.e.a.a_2> response, int i) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(i)}, this, patchRedirect, false, 2226).isSupported) {
                        return;
                    }
                    // The fail event is reported before the view check, so it is sent even if the
                    // screen has been closed.
                    reportChangePhoneResult(false);
                    if (!isViewCreated()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    // Shows response.d as the toast text; a null response ends the handler
                    // silently.
                    ToastUtils.showToast(getContext(), response.d);
                }
            };
        }
        accountApi.a(newPhone, editCode.getText().toString().trim(), "", changePhoneCallback);
    }

    /**
     * Reports "change_phone_result" with a result parameter of "success" or "fail". The boolean is
     * boxed as a Byte of 1 or 0 for PatchProxy.
     */
    void reportChangePhoneResult(boolean result){
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2208).isSupported) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();

        if (result) {
            params.put("result", "success");
        } else {
            params.put("result", "fail");
        }
        EventReporter.reportEvent("change_phone_result", params);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2209).isSupported) {
            return;
        }
        // Keeps the submit button enabled only while the trimmed input is non-empty. For example,
        // "  " disables it and " 1234 " enables it.
        editCode.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 2228).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(editCode.getText().toString().trim())){
                    motifyButton.setEnabled(false);
                }else {
                    motifyButton.setEnabled(true);
                }
            }
        });
        motifyButton.setOnClickListener(this::onSubmitClicked);

        // Reads the "new_phone" extra; if the activity has no intent, newPhone keeps its previous
        // value.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            newPhone = intent.getStringExtra("new_phone");
        }
        getCodeTips.setText(String.format("已向%s发送验证码", newPhone));
        // accountApi is assigned here, so sendCode and submitNewPhone must not run before
        // initData.
        accountApi = com.bytedance.sdk.account.b.d.b(getContext());
        // The first countdown starts without a send request from this screen.
        startCountDown();

        getCodeButton.setOnClickListener(this::onGetCodeClicked);

    }


    private void onSubmitClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2217).isSupported) {
            return;
        }
        submitNewPhone();
    }

    private void onGetCodeClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2216).isSupported) {
            return;
        }
        sendCode();
    };

    @Override
    public void initView() {

    }

    /**
     * Shows loading and requests a code for newPhone with the captcha scene, codeType and the
     * current captchaCode. The same callback also serves the retries made after a captcha or
     * verification, so every path returns to these handlers.
     */
    public void sendCode(){
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2210).isSupported) {
            return;
        }
        if (sendCodeCallback == null) {
            sendCodeCallback = new com.bytedance.sdk.account.e.b.a.e() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void g(com.bytedance.sdk.account.api.a.b_2 response) {
                    e((d) response);
                }

                @Override
                public void e(d<h> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 2229).isSupported) {
                        return;
                    }
                    // Loading is hidden before the response check, so it clears even when the view
                    // is gone.
                    hideLoading();
                    if(!checkResponse(response)){
                        return;
                    }
                    Logger.d("MotifyPhoneEditCodeFragment", "sendcode success");
                    // After a successful send, the captcha dialog is closed if open, the button is
                    // disabled, and a new 60-second countdown begins.
                    captchaDialog.dismiss();
                    countingDown = true;
                    updateGetCodeButton();
                    startCountDown();
                }

                @Override
                public void a(d<h> response, int error) {
                    if (PatchProxy.proxy(new Object[]{response, new Integer(error)}, this, patchRedirect, false, 2230).isSupported) {
                        return;
                    }
                    // When the check fails, the handler returns before hideLoading and before the
                    // dialog is dismissed.
                    if(!checkResponse(response)){
                        return;
                    }
                    Logger.d("MotifyPhoneEditCodeFragment", "sendcode onError error=  " + error);
                    // 1206: codes requested too often
                    if (error == 1206) {
                        ToastUtils.showToast(getActivity(), "验证码发送太频繁，请稍后再试");
                    } else {
                        ToastUtils.showToast(getActivity(), "请重试");
                    }
                    hideLoading();
                    captchaDialog.dismiss();
                }

                @Override
                public void a(d<h> response, String captchaData) {
                    if (PatchProxy.proxy(new Object[]{response, captchaData}, this, patchRedirect, false, 2231).isSupported) {
                        return;
                    }
                    if (!checkResponse(response)) {
                        return;
                    }
                    Logger.d("MotifyPhoneEditCodeFragment", "sendcode onNeedCaptcha");
                    // The captcha dialog is driven by captchaData and response.d. Its result triggers a
                    // new send request with that captcha.
                    captchaDialog.show(captchaData, response.d, getCaptchaScene(), new CaptchaDialog.CaptchaCallback() {
                        public static ChangeQuickRedirect patchRedirect;
                        @Override
                        public void onCaptchaResult(String captcha) {
                            if (PatchProxy.proxy(new Object[]{captcha}, this, patchRedirect, false, 2233).isSupported) {
                                return;
                            }
                            // The captcha is stored so it is reused by the request below and by
                            // any later sendCode call.
                            captchaCode = captcha;
                            accountApi.a(newPhone, captchaCode, getCaptchaScene(), 0, "", codeType, 0, null, null, sendCodeCallback);
                        }
                    });
                    hideLoading();
                }

                @Override
                public void f(d<h> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 2232).isSupported) {
                        return;
                    }
                    if (!checkResponse(response)) {
                        return;
                    }
                    // Verification needs response.h. When it is null, loading is hidden and nothing
                    // more happens here.
                    if (response.h == null) {
                        hideLoading();
                        return;
                    }
                    // Passes response.h.f to the verification config, then starts verification
                    // with the mode value 2 and a two-method callback.
                    VerifyHelper.getInstance().getConfig().setDecision(response.h.f);
                    VerifyHelper.getInstance().startVerify(getActivity(), 2, new com.bytedance.a.b_2() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void a(int i, JSONObject json) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), json}, this, patchRedirect, false, 2234).isSupported) {
                                return;
                            }
                            // Posting to the main handler makes hideLoading run on the main
                            // thread, whichever thread calls a.
                            BaseApplication.Companion.getMainHandler().post(new Runnable() {
                                public static ChangeQuickRedirect patchRedirect;
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2236).isSupported) {
                                        return;
                                    }
                                    hideLoading();
                                }
                            });
                        }

                        @Override
                        public void b(int i, JSONObject json) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), json}, this, patchRedirect, false, 2235).isSupported) {
                                return;
                            }
                            // Retries the send with an empty captcha string and the same callback,
                            // so the result flows back through the handlers above.
                            accountApi.a(newPhone, "", getCaptchaScene(), 0, "", codeType, 0, null, null, sendCodeCallback);
                        }
                    });
                }
            };
        }
        showLoading();
        accountApi.a(newPhone, captchaCode, getCaptchaScene(), 0, "", codeType, 0, null, null, sendCodeCallback);
    }

    /**
     * Returns true only when the view exists, the activity is attached and the response is
     * non-null. Any one failing makes the caller drop the response.
     */
    final boolean checkResponse(Object response){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 2211);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return isViewCreated() && getActivity() != null && response != null;
    }

    private void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2212).isSupported) {
            return;
        }
        // 60 s countdown before another code may be requested
        countDownTimer = new CountDownTimer(60000, 1000) {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, 2237).isSupported) {
                    return;
                }
                // The flag is set before the view check, so it stays correct even while no view
                // exists; only the button update is skipped.
                countingDown = true;
                if (!viewCreated) {
                    return;
                }
                updateGetCodeButton();
                getCodeButton.setText(String.format(getString(R.string.account_retry_captcha_timer), millisUntilFinished / 1000));
                getCodeButton.setTextColor(getResources().getColor(R.color.color_font_2));
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2238).isSupported) {
                    return;
                }
                // Re-enables the get-code button and switches it to the retry text and primary
                // colour.
                countingDown = false;
                if (!viewCreated) {
                    return;
                }
                updateGetCodeButton();
                getCodeButton.setText(getString(R.string.account_retry_captcha));
                getCodeButton.setTextColor(getResources().getColor(R.color.color_primary_2));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2213).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels the current timer so its callbacks stop touching the fragment after destruction.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2214).isSupported) {
            return;
        }
        if (countDownTimer != null) countDownTimer.cancel();
    }


    /**
     * The button's enabled state is always the inverse of countingDown.
     */
    private void updateGetCodeButton() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2215).isSupported) {
            return;
        }
        if (countingDown) {
            getCodeButton.setEnabled(false);
        } else {
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * The same scene value is used by every send request and by the captcha dialog.
     */
    private int getCaptchaScene() {
        return 20;
    }

    public void initParams(Bundle savedInstanceState) {
    }
}
