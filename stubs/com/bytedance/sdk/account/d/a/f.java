/* Stand-in for ByteDance's account SDK SMS-login data `d.a.f` (obfuscated name, not served): e is the user, h the error message. */
package com.bytedance.sdk.account.d.a;

import com.bytedance.sdk.account.model.UserInfo;

public class f {
    public UserInfo e;
    public String h;
}
