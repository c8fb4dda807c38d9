/* Stand-in for ByteDance retrofit2's Callback (obfuscated name e, not served): a(call, response) on a reply, a(call, error) on failure. */
package com.bytedance.retrofit2;

public interface e<T> {
    void a(b_2<T> call, v<T> response);

    void a(b_2<T> call, Throwable t);
}
