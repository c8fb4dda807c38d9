/* Stand-in for ByteDance retrofit2's TypedString (obfuscated name c.i, not served): UTF-8 text. */
package com.bytedance.retrofit2.c;

import java.nio.charset.StandardCharsets;

public class i extends e {
    private final String text;

    public i(String text) {
        super("text/plain; charset=UTF-8", (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
