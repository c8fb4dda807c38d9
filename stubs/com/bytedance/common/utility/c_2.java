/* Stand-in for ByteDance's common.utility HTTP error exception `c_2` (obfuscated name, not served): carries the status code. */
package com.bytedance.common.utility;

public class c_2 extends Exception {
    private final int statusCode;

    public c_2(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
