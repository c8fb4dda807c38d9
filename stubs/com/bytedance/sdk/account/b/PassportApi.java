/* Stand-in for the passport client of ByteDance's account SDK (not served): answers raw passport paths from the in-memory sign-in state of b.d. */
package com.bytedance.sdk.account.b;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.o;
import com.bytedance.sdk.account.api.a.a_2;
import com.bytedance.sdk.account.api.d.b_2;
import com.bytedance.sdk.account.model.UserInfo;

import java.util.Map;

public class PassportApi {
    private final Handler main = new Handler(Looper.getMainLooper());

    PassportApi() {
    }

    /**
     * "/passport/password/change/": params "ticket" and "password" ("mix_mode" "1" when the
     * password is mixed with o.c) set the ticket's number's password and sign that user in; p is
     * the session. Other paths fail.
     */
    public void a(String path, Map<String, String> params, a_2<b_2> callback) {
        b_2 r = new b_2();
        if ("/passport/password/change/".equals(path) && params != null) {
            String pwd = params.get("password");
            if ("1".equals(params.get("mix_mode"))) pwd = o.d(pwd);
            String phone = pwd == null || pwd.isEmpty() ? null : d.setPassword(params.get("ticket"), pwd);
            if (phone != null) {
                UserInfo user = d.login(phone);
                r.b = true;
                r.p = user.b();
            } else {
                r.fail(d.ERR_TICKET, "验证已失效，请重新获取验证码");
            }
        } else {
            r.fail(404, "unknown path " + path);
        }
        if (callback != null) main.post(() -> callback.a(r));
    }
}
