/* Stand-in for ByteDance's news.common settings storage `api.g` (obfuscated name, not served). */
package com.bytedance.news.common.settings.api;

public interface g {
    /** Whether key is stored. */
    boolean d(String key);

    String a(String key);

    boolean c(String key);

    void a(String key, String value);

    void a(String key, boolean value);

    /** Writes pending changes. */
    void a();
}
