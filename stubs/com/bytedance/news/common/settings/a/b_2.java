/* Stand-in for ByteDance's news.common settings instance cache `a.b_2` (obfuscated name, not served): one instance per class, made by the given creator. */
package com.bytedance.news.common.settings.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 {
    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> clz, c_2 creator) {
        Object o = instances.get(clz);
        if (o == null && creator != null) {
            o = creator.a(clz);
            if (o != null) instances.put(clz, o);
        }
        return (T) o;
    }
}
