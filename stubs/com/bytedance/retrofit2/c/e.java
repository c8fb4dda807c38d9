/* Stand-in for ByteDance retrofit2's TypedByteArray (obfuscated name c.e, not served): bytes with a mime type, readable and writable. */
package com.bytedance.retrofit2.c;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e implements g, h {
    private final String mimeType;
    private final byte[] bytes;
    private final String fileName;

    /** fileName: the first given name is the part's file name. */
    public e(String mimeType, byte[] bytes, String... fileName) {
        if (bytes == null) throw new NullPointerException("bytes");
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/unknown" : mimeType;
        this.bytes = bytes;
        this.fileName = fileName != null && fileName.length > 0 ? fileName[0] : null;
    }

    public byte[] e() {
        return bytes;
    }

    @Override
    public String a() {
        return mimeType;
    }

    @Override
    public long b() {
        return bytes.length;
    }

    @Override
    public String c() {
        return fileName;
    }

    @Override
    public void a(OutputStream out) throws IOException {
        out.write(bytes);
    }

    @Override
    public InputStream d_() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public String mimeType() {
        return a();
    }

    @Override
    public long length() {
        return b();
    }

    @Override
    public InputStream in() {
        return d_();
    }
}
