/* Stand-in for ByteDance's JS bridge call handler `j` (obfuscated name, not served): decides whether a page may call a bridge method. */
package com.bytedance.sdk.bridge;

public interface j {
    /** Whether a page at url may call the method with the privilege ("public", "protected", "private"). */
    boolean a(String url, String method, String privilege);
}
