/* Stand-in for ByteDance retrofit2's TypedFile (obfuscated name c.f, not served): a file with a mime type. */
package com.bytedance.retrofit2.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a file's bytes under a mime type, with application/octet-stream when none or an empty one
 * is given; length and name are read from the file on each call.
 */
public class f implements g, h {
    private final String mimeType;
    private final File file;

    public f(String mimeType, File file) {
        if (file == null) throw new NullPointerException("file");
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.file = file;
    }

    public File d() {
        return file;
    }

    @Override
    public String a() {
        return mimeType;
    }

    @Override
    public long b() {
        return file.length();
    }

    @Override
    public String c() {
        return file.getName();
    }

    @Override
    public void a(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
    }

    @Override
    public InputStream d_() throws IOException {
        return new FileInputStream(file);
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
    public InputStream in() throws IOException {
        return d_();
    }
}
