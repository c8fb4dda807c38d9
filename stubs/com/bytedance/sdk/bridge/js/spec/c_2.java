/* Stand-in for ByteDance's JS bridge event callback `js.spec.c_2` (obfuscated name, not served): the page's reply to an event. */
package com.bytedance.sdk.bridge.js.spec;

public interface c_2 {
    void a(int code, String data);
}
