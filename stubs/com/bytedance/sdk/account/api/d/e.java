/* Stand-in for ByteDance's account SDK reset-password response `api.d.e` (obfuscated name, not served): j is the signed-in user. */
package com.bytedance.sdk.account.api.d;

import com.bytedance.sdk.account.api.a.b_2;
import com.bytedance.sdk.account.model.UserInfo;

public class e extends b_2 {
    public UserInfo j;
}
