/* Stand-in for ByteDance's account SDK plain callback `api.a.a_2` (obfuscated name, not served). */
package com.bytedance.sdk.account.api.a;

public abstract class a_2<T> {
    public abstract void a(T response);
}
