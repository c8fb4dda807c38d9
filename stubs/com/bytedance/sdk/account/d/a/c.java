/* Stand-in for ByteDance's account SDK password-login data `d.a.c` (obfuscated name, not served): d is the user, h the error message. */
package com.bytedance.sdk.account.d.a;

import com.bytedance.sdk.account.model.UserInfo;

public class c {
    public UserInfo d;
    public String h;
}
