/* Stand-in for ByteDance retrofit2's TypedOutput (obfuscated name c.h, not served): a() mime type, b() length, c() file name, a(out) writes the bytes. */
package com.bytedance.retrofit2.c;

import java.io.IOException;
import java.io.OutputStream;

public interface h {
    String a();

    long b();

    /** File name for a multipart part, or null. */
    String c();

    void a(OutputStream out) throws IOException;
}
