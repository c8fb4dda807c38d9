/* Stand-in for ByteDance's news.common settings request service `api.a_2` (obfuscated name, not served). */
package com.bytedance.news.common.settings.api;

public interface a_2 {
    b_2 a();
}
