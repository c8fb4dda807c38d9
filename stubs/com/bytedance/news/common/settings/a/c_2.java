/* Stand-in for ByteDance's news.common settings instance creator `a.c_2` (obfuscated name, not served). */
package com.bytedance.news.common.settings.a;

public interface c_2 {
    <T> T a(Class<T> clz);
}
