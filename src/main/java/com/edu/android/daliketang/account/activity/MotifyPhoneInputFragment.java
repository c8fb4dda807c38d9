/*
 * Collects the currently bound phone number and a new one, checks them, and asks the account API
 * to send a verification code to the new number, then opens the code-entry route when the send
 * succeeds. One shared TextWatcher keeps the Next button and the two clear buttons in step with
 * what the fields contain. Next runs validateInputs and calls sendCode only if it passes. sendCode
 * builds one callback object on first use and reuses it, including for the resend after a captcha,
 * so the success, error and captcha branches all reach the same handlers. Each handler checks
 * isContextReady before touching views, because a response can arrive after the view is gone.
 */
package com.edu.android.daliketang.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.p;
import com.bytedance.router.g_2;
import com.bytedance.sdk.account.d.a.h;
import com.edu.android.common.activity.BaseFragment;
import com.edu.android.common.click.NetHelper;
import com.edu.android.common.module.depend.IAccountDepend;
import com.edu.android.common.utils.ToastUtils;
import com.edu.android.common.utils.ViewUtils;
import com.edu.android.common.widget.ShadowDrawable;
import com.edu.android.common.widget.SpacingConfig;
import com.edu.android.daliketang.account.R;
import com.edu.android.daliketang.account.captcha.CaptchaController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class MotifyPhoneInputFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateView; both sendCode and the captcha resend depend on it being set.
     */
    private com.bytedance.sdk.account.api.e accountApi;
    private RelativeLayout bottomLayout;
    /**
     * Null until a captcha is verified, so the first request sends null. Once set, it is reused
     * for every later send from this fragment.
     */
    private String captchaCode;
    private CaptchaController captchaDialog;
    /**
     * Passed unchanged as the code-type argument of every send request.
     */
    private int codeType = 1;
    private ImageView currentPhoneDel;
    private EditText currentPhoneEdit;
    private ImageView newPhoneDel;
    private EditText newPhoneEdit;
    private TextView nextButton;
    private boolean sending;
    /**
     * Built by the first sendCode call and kept for later ones, so the resend after a captcha
     * reports through the same handlers.
     */
    private com.bytedance.sdk.account.d.b.a.e sendCodeCallback;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2260);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.account_motify_phone_input_fragment, container, false);
        this.newPhoneEdit = view.findViewById(R.id.motify_phone_edit_new);
        this.currentPhoneEdit = view.findViewById(R.id.montify_phone_edit_current);
        this.bottomLayout = view.findViewById(R.id.bottom_bg_layout);
        this.nextButton = view.findViewById(R.id.motify_next);
        // Next stays disabled until the watcher sees text in both fields.
        this.nextButton.setEnabled(false);
        this.nextButton.setOnClickListener(v -> onNextClick(v));
        ShadowDrawable savedRegisterBg = new ShadowDrawable(new SpacingConfig().setSize(855638016).setInnerWidth(0).setInnerHeight((int) p.a(getContext(), 0.5f)).setOffset((int) p.a(getContext(), 3.0f)).setFlags(16), -1, 0.0f, 0.0f);
        ViewCompat.setBackground(this.bottomLayout, savedRegisterBg);
        this.bottomLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.currentPhoneDel = view.findViewById(R.id.current_phone_del);
        this.newPhoneDel = view.findViewById(R.id.new_phone_del);
        ViewUtils.bindClearButton(this.currentPhoneDel);
        ViewUtils.bindClearButton(this.newPhoneDel);
        this.currentPhoneDel.setOnClickListener(v -> onCurrentPhoneDelClick(v));
        this.newPhoneDel.setOnClickListener(v -> onNewPhoneDelClick(v));
        // One watcher serves both fields and rereads both on every change, so whichever field was
        // edited, the button and both clear icons match the current text.
        TextWatcher textWatcher = new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2275).isSupported) {
                    return;
                }
                String currentPhone = MotifyPhoneInputFragment.this.currentPhoneEdit.getText().toString();
                String newPhone = MotifyPhoneInputFragment.this.newPhoneEdit.getText().toString();
                // For example, current "138" with an empty new field disables Next, while any
                // non-empty text in both fields enables it. The real format checks are left to
                // validateInputs.
                if (currentPhone.length() <= 0 || newPhone.length() <= 0) {
                    MotifyPhoneInputFragment.this.nextButton.setEnabled(false);
                } else {
                    MotifyPhoneInputFragment.this.nextButton.setEnabled(true);
                }
                if (MotifyPhoneInputFragment.this.newPhoneEdit.getText().toString().length() == 0) {
                    MotifyPhoneInputFragment.this.newPhoneDel.setVisibility(View.GONE);
                } else {
                    MotifyPhoneInputFragment.this.newPhoneDel.setVisibility(View.VISIBLE);
                }
                if (MotifyPhoneInputFragment.this.currentPhoneEdit.getText().toString().length() == 0) {
                    MotifyPhoneInputFragment.this.currentPhoneDel.setVisibility(View.GONE);
                } else {
                    MotifyPhoneInputFragment.this.currentPhoneDel.setVisibility(View.VISIBLE);
                }
            }
        };
        this.newPhoneEdit.addTextChangedListener(textWatcher);
        this.currentPhoneEdit.addTextChangedListener(textWatcher);
        this.captchaDialog = new CaptchaController(getActivity());
        this.accountApi = com.bytedance.sdk.account.b.d.b(getContext());
        return view;
    }

    private void onNextClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2268).isSupported) {
            return;
        }
        if (validateInputs()) {
            sendCode();
        }
    }

    private void onCurrentPhoneDelClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2267).isSupported) {
            return;
        }
        // Clearing the text triggers the watcher, which then hides this clear button and disables
        // Next.
        this.currentPhoneEdit.setText("");
    }

    private void onNewPhoneDelClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2266).isSupported) {
            return;
        }
        this.newPhoneEdit.setText("");
    }

    final boolean isContextReady(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 2261);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the view exists, an activity is attached and the response is non-null. A
        // callback that fails this check does nothing, so neither the loading state nor the dialog
        // is changed.
        return (!isViewCreated() || getActivity() == null || model == null) ? false : true;
    }

    public void sendCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262).isSupported) {
            return;
        }
        if (this.sendCodeCallback == null) {
            this.sendCodeCallback = new com.bytedance.sdk.account.d.b.a.e() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void e(com.bytedance.sdk.account.api.a.b_2 response) {
                    // Casts the response and forwards it to d below, which opens the code page.
                    d((com.bytedance.sdk.account.api.a.d) response);
                }

                @Override
                public void a(com.bytedance.sdk.account.api.a.d<h> response, int error) {
                    if (PatchProxy.proxy(new Object[]{response, Integer.valueOf(error)}, this, changeQuickRedirect, false, 2277).isSupported) {
                        return;
                    }
                    if (MotifyPhoneInputFragment.this.isContextReady(response)) {
                        Logger.d("MotifyPhoneInputFragment", "sendcode onError error=  " + error);
                        // The toast text comes from response.f, while the numeric error is only
                        // logged.
                        ToastUtils.show(MotifyPhoneInputFragment.this.getContext(), response.f);
                        MotifyPhoneInputFragment.this.hideLoading();
                        // Dismissing the captcha dialog also covers the case where this error
                        // answers a resend made after a captcha was entered.
                        MotifyPhoneInputFragment.this.captchaDialog.dismiss();
                    }
                }

                @Override
                public void d(com.bytedance.sdk.account.api.a.d<h> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2276).isSupported) {
                        return;
                    }
                    if (MotifyPhoneInputFragment.this.isContextReady(response)) {
                        Logger.d("MotifyPhoneInputFragment", "sendcode success");
                        MotifyPhoneInputFragment.this.captchaDialog.dismiss();
                        MotifyPhoneInputFragment.this.hideLoading();
                        MotifyPhoneInputFragment.this.openEditCodePage();
                    }
                }

                @Override
                public void a(com.bytedance.sdk.account.api.a.d<h> response, String url) {
                    if (PatchProxy.proxy(new Object[]{response, url}, this, changeQuickRedirect, false, 2278).isSupported) {
                        return;
                    }
                    if (MotifyPhoneInputFragment.this.isContextReady(response)) {
                        Logger.d("MotifyPhoneInputFragment", "sendcode onNeedCaptcha");
                        // The dialog gets the URL and response.f from this response. After
                        // verification the same request is sent again with the entered captcha,
                        // and its result returns through this same callback object.
                        MotifyPhoneInputFragment.this.captchaDialog.showCaptchaDialog(url, response.f, MotifyPhoneInputFragment.this.getSendType(), new CaptchaController.VerifyCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onVerified(String captcha) {
                                if (PatchProxy.proxy(new Object[]{captcha}, this, changeQuickRedirect, false, 2280).isSupported) {
                                    return;
                                }
                                MotifyPhoneInputFragment.this.captchaCode = captcha;
                                MotifyPhoneInputFragment.this.accountApi.a(MotifyPhoneInputFragment.this.newPhoneEdit.getText().toString(), MotifyPhoneInputFragment.this.captchaCode, MotifyPhoneInputFragment.this.getSendType(), 0, "", MotifyPhoneInputFragment.this.codeType, 0, null, null, MotifyPhoneInputFragment.this.sendCodeCallback);
                            }
                        });
                        // Loading is hidden while the user works on the captcha, and the resend in
                        // onVerified does not show it again.
                        MotifyPhoneInputFragment.this.hideLoading();
                    }
                }
            };
        }
        // With no network nothing is sent, and loading is not shown.
        if (NetHelper.checkNetwork(true)) {
            showLoading();
            this.sending = true;
            // The code is requested for the text of the new-number field, not the current one.
            this.accountApi.a(this.newPhoneEdit.getText().toString(), this.captchaCode, getSendType(), 0, "", this.codeType, 0, null, null, this.sendCodeCallback);
        }
    }

    // The send type is the same whether or not a code was already requested.
    private int getSendType() {
        return this.sending ? 20 : 20;
    }

    private void openEditCodePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2263).isSupported) {
            return;
        }
        // Opens the code-entry route and passes the new number under the key new_phone.
        g_2.a(getActivity(), "//mine/motifyPhoneEditCode").a("new_phone", this.newPhoneEdit.getText().toString()).a();
    }

    private boolean validateInputs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2264);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Three checks run in order, each with its own toast: both numbers must be well formed,
        // the current one must equal the phone from IAccountDepend.getOriginPhone, and the new one
        // must differ from it. For example, current 13800000000 matching the bound phone with new
        // 13900000000 passes, while the same number in both fields fails only at the last check.
        String originalPhone = this.currentPhoneEdit.getText().toString();
        String oPhone = com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountDepend.class).getOriginPhone();
        if (!isValidPhone(this.newPhoneEdit.getText().toString()) || !isValidPhone(this.currentPhoneEdit.getText().toString())) {
            ToastUtils.show(getActivity(), "\u8f93\u5165\u7684\u7535\u8bdd\u53f7\u7801\u4e0d\u5408\u6cd5");
            return false;
        } else if (!TextUtils.equals(oPhone, originalPhone)) {
            ToastUtils.show(getActivity(), "\u8bf7\u6b63\u786e\u8f93\u5165\u5f53\u524d\u7ed1\u5b9a\u7684\u624b\u673a\u53f7");
            return false;
        } else if (!TextUtils.equals(this.newPhoneEdit.getText().toString(), this.currentPhoneEdit.getText().toString())) {
            return true;
        } else {
            ToastUtils.show(getActivity(), "\u65b0\u65e7\u624b\u673a\u53f7\u76f8\u540c\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            return false;
        }
    }

    private boolean isValidPhone(String phone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 2265);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone.trim()) || !Pattern.matches("1[0-9]{10}", phone.trim())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void initView() {
    }
}
