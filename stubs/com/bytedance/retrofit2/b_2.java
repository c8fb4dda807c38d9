/* Stand-in for ByteDance retrofit2's Call (obfuscated name b_2, not served): a() runs it, a(callback) runs it in the background. */
package com.bytedance.retrofit2;

public interface b_2<T> {
    v<T> a() throws Exception;

    void a(e<? super T> callback);

    void cancel();

    boolean isCanceled();

    b_2<T> clone();
}
