/* Stand-in for ByteDance ies offline-resource builder `a.a_2` (obfuscated name, not served): a_2.a(cacheDir).a(patterns).a(matcher).a(enabled) builds a ResourceInterceptor. */
package com.bytedance.ies.a;

import com.bytedance.ies.cache.ResourceInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class a_2 {
    private final String cacheDir;
    private final List<Pattern> patterns = new ArrayList<>();
    private b_2 matcher;

    private a_2(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static a_2 a(String cacheDir) {
        return new a_2(cacheDir);
    }

    public a_2 a(List<Pattern> urlPatterns) {
        if (urlPatterns != null) patterns.addAll(urlPatterns);
        return this;
    }

    public a_2 a(b_2 urlMatcher) {
        matcher = urlMatcher;
        return this;
    }

    public ResourceInterceptor a(boolean enabled) {
        return new ResourceInterceptor(cacheDir, patterns, matcher, enabled);
    }
}
