/* Stand-in for ByteDance retrofit2's TypedInput (obfuscated name c.g, not served): a() mime type, b() length, d_() stream. */
package com.bytedance.retrofit2.c;

import com.bytedance.retrofit2.mime.TypedInput;

import java.io.IOException;
import java.io.InputStream;

public interface g extends TypedInput {
    String a();

    long b();

    InputStream d_() throws IOException;
}
