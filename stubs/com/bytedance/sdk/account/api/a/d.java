/* Stand-in for ByteDance's account SDK typed response `api.a.d` (obfuscated name, not served): result data in j, error message in f and d. */
package com.bytedance.sdk.account.api.a;

public class d<T> extends b_2 {
    /** A verification the server asks for; the stand-in never asks. */
    public static class Decision {
        public String f;
    }

    /** Error message (same text as f). */
    public String d;
    public Decision h;
    /** Result data. */
    public T j;

    public d(T data) {
        j = data;
        b = true;
    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        d = message;
    }
}
