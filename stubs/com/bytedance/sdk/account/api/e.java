/*
 * Stand-in for ByteDance's account SDK client `api.e` (obfuscated name, not served): each call
 * is answered from the in-memory sign-in state of b.d and its callback runs on the main thread.
 * Nothing is sent; no captcha is ever asked for.
 */
package com.bytedance.sdk.account.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.a.a_2;
import com.bytedance.sdk.account.api.a.c_2;
import com.bytedance.sdk.account.api.a.d;
import com.bytedance.sdk.account.api.callback.ResetPasswordCallback;
import com.bytedance.sdk.account.api.response.VerifyCodeResponse;
import com.bytedance.sdk.account.d.a.c;
import com.bytedance.sdk.account.d.a.f;
import com.bytedance.sdk.account.d.a.g;
import com.bytedance.sdk.account.d.a.h;
import com.bytedance.sdk.account.model.UserInfo;

import java.util.Map;

public class e {
    private static final String MSG_PHONE = "手机号格式错误";
    private static final String MSG_CODE = "验证码错误";
    private static final String MSG_PASSWORD = "帐号或密码错误";
    private static final String MSG_LOGIN = "请先登录";
    private static final String MSG_TAKEN = "该手机号已绑定其他帐号";
    private static final String MSG_TICKET = "验证已失效，请重新获取验证码";

    private final Handler main = new Handler(Looper.getMainLooper());

    private void post(Runnable r) {
        main.post(r);
    }

    private static <T> d<T> sendCodeResult(String phone, T data) {
        d<T> r = new d<>(data);
        // A code asked for the signed-in user's masked number (middle four digits "****") goes to that user's phone.
        String own = com.bytedance.sdk.account.b.d.getMobile();
        if (own != null && own.length() == 11 && (own.substring(0, 3) + "****" + own.substring(7)).equals(phone)) phone = own;
        if (com.bytedance.sdk.account.b.d.validPhone(phone)) com.bytedance.sdk.account.b.d.issueCode(phone);
        else r.fail(com.bytedance.sdk.account.b.d.ERR_PHONE, MSG_PHONE);
        return r;
    }

    // ---- send a code ----

    /** Sends (issues) a code for the phone. */
    public void a(String phone, String captcha, int type, com.bytedance.sdk.account.d.b.a.e cb) {
        d<h> r = sendCodeResult(phone, new h());
        if (cb != null) post(() -> cb.dispatch(r));
    }

    public void sendCode(String phone, String ticket, int type, com.bytedance.sdk.account.d.b.a.e cb) {
        a(phone, ticket, type, cb);
    }

    public void a(String phone, String captcha, int scene, int unused1, String unused2, int codeType, int unused3,
                  String unused4, String unused5, com.bytedance.sdk.account.d.b.a.e cb) {
        a(phone, captcha, scene, cb);
    }

    public void a(String phone, String captcha, int scene, int unused1, String unused2, int codeType, int unused3,
                  String unused4, String unused5, com.bytedance.sdk.account.e.b.a.e cb) {
        d<com.bytedance.sdk.account.e.a.h> r = sendCodeResult(phone, new com.bytedance.sdk.account.e.a.h());
        if (cb != null) post(() -> cb.dispatch(r));
    }

    // ---- sign in ----

    /** Signs in with the code issued for the phone. */
    public void a(String phone, String code, String verifyData, com.bytedance.sdk.account.d.b.a.c_2 cb) {
        f data = new f();
        d<f> r = new d<>(data);
        if (com.bytedance.sdk.account.b.d.takeCode(phone, code)) {
            data.e = com.bytedance.sdk.account.b.d.login(phone);
        } else {
            data.h = MSG_CODE;
            r.fail(com.bytedance.sdk.account.b.d.ERR_CODE, MSG_CODE);
        }
        if (cb != null) post(() -> cb.dispatch(r));
    }

    /** Signs in with the phone's password. */
    public void a(String phone, String password, String ticket, com.bytedance.sdk.account.d.b.a.b cb) {
        c data = new c();
        d<c> r = new d<>(data);
        UserInfo user = com.bytedance.sdk.account.b.d.loginWithPassword(phone, password);
        if (user != null) {
            data.d = user;
        } else {
            data.h = MSG_PASSWORD;
            r.fail(com.bytedance.sdk.account.b.d.ERR_PASSWORD, MSG_PASSWORD);
        }
        if (cb != null) post(() -> cb.dispatch(r));
    }

    /** Signs out. */
    public void a(String scene, Map<String, String> extra, a_2<c_2> cb) {
        com.bytedance.sdk.account.b.d.logout();
        c_2 r = new c_2();
        r.b = true;
        if (cb != null) post(() -> cb.a(r));
    }

    // ---- codes to tickets, tickets to passwords ----

    /** Checks the code issued for the phone; success carries a ticket in j. */
    public void a(String phone, String code, int type, com.bytedance.sdk.account.api.b.a_2 cb) {
        com.bytedance.sdk.account.api.d.a_2 r = new com.bytedance.sdk.account.api.d.a_2();
        if (com.bytedance.sdk.account.b.d.takeCode(phone, code)) {
            r.b = true;
            r.j = com.bytedance.sdk.account.b.d.issueTicket(phone);
        } else {
            r.fail(com.bytedance.sdk.account.b.d.ERR_CODE, MSG_CODE);
        }
        if (cb != null) post(() -> cb.dispatch(r));
    }

    /** Checks the code issued for the phone; success carries a ticket. */
    public void verifyCode(String phone, String code, int type, ResetPasswordCallback cb) {
        VerifyCodeResponse r = new VerifyCodeResponse();
        if (com.bytedance.sdk.account.b.d.takeCode(phone, code)) {
            r.success = true;
            r.ticket = com.bytedance.sdk.account.b.d.issueTicket(phone);
        } else {
            r.error = com.bytedance.sdk.account.b.d.ERR_CODE;
            r.errorMessage = MSG_CODE;
        }
        if (cb != null) post(() -> {
            if (r.success) cb.onSuccess(r);
            else cb.onError(r, r.error);
        });
    }

    /** Checks the code issued for the signed-in user's phone; success carries a ticket. */
    public void a(String code, int type, boolean unused, com.bytedance.sdk.account.d.b.a.f cb) {
        String phone = com.bytedance.sdk.account.b.d.getMobile();
        com.bytedance.sdk.account.api.a.f r;
        if (phone == null) {
            r = new com.bytedance.sdk.account.api.a.f(null);
            r.fail(com.bytedance.sdk.account.b.d.ERR_NOT_LOGGED_IN, MSG_LOGIN);
        } else if (com.bytedance.sdk.account.b.d.takeCode(phone, code)) {
            r = new com.bytedance.sdk.account.api.a.f(com.bytedance.sdk.account.b.d.issueTicket(phone));
        } else {
            r = new com.bytedance.sdk.account.api.a.f(null);
            r.fail(com.bytedance.sdk.account.b.d.ERR_CODE, MSG_CODE);
        }
        if (cb != null) post(() -> cb.dispatch(r));
    }

    /** Sets the password of the ticket's phone and signs that user in (j). */
    public void a(String newPassword, String ticket, com.bytedance.sdk.account.api.b.c_2 cb) {
        com.bytedance.sdk.account.api.d.e r = new com.bytedance.sdk.account.api.d.e();
        String phone = newPassword == null || newPassword.isEmpty() ? null
                : com.bytedance.sdk.account.b.d.setPassword(ticket, newPassword);
        if (phone != null) {
            r.b = true;
            r.j = com.bytedance.sdk.account.b.d.login(phone);
        } else {
            r.fail(com.bytedance.sdk.account.b.d.ERR_TICKET, MSG_TICKET);
        }
        if (cb != null) post(() -> cb.dispatch(r));
    }

    // ---- change phone ----

    private static <T> void changePhone(d<T> r, String newPhone, String code) {
        if (!com.bytedance.sdk.account.b.d.isLogin()) {
            r.fail(com.bytedance.sdk.account.b.d.ERR_NOT_LOGGED_IN, MSG_LOGIN);
        } else if (!com.bytedance.sdk.account.b.d.takeCode(newPhone, code)) {
            r.fail(com.bytedance.sdk.account.b.d.ERR_CODE, MSG_CODE);
        } else if (!com.bytedance.sdk.account.b.d.changePhone(newPhone)) {
            r.fail(com.bytedance.sdk.account.b.d.ERR_PHONE_TAKEN, MSG_TAKEN);
        }
    }

    /** Moves the signed-in user to newPhone, checking the code issued for newPhone. */
    public void a(String newPhone, String code, String captcha, com.bytedance.sdk.account.d.b.a.a_2 cb) {
        com.bytedance.sdk.account.d.a.a_2 data = new com.bytedance.sdk.account.d.a.a_2();
        data.a = newPhone;
        d<com.bytedance.sdk.account.d.a.a_2> r = new d<>(data);
        changePhone(r, newPhone, code);
        if (cb != null) post(() -> cb.dispatch(r));
    }

    public void a(String newPhone, String code, String captcha, com.bytedance.sdk.account.e.b.a.a_2 cb) {
        com.bytedance.sdk.account.e.a.a_2 data = new com.bytedance.sdk.account.e.a.a_2();
        data.a = newPhone;
        d<com.bytedance.sdk.account.e.a.a_2> r = new d<>(data);
        changePhone(r, newPhone, code);
        if (cb != null) post(() -> cb.dispatch(r));
    }

    // ---- captcha ----

    /** A new captcha image; the stand-in asks for none, so the image is empty. */
    public void a(int scene, com.bytedance.sdk.account.d.b.a.d cb) {
        g data = new g();
        data.a = "";
        d<g> r = new d<>(data);
        if (cb != null) post(() -> cb.dispatch(r));
    }
}
