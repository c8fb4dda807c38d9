/* Stand-in for ByteDance's TTEncryptUtils (not served): a(bytes, length) gzips the first length bytes, matching the gzip Content-Encoding its caller sends. */
package com.bytedance.frameworks.core.encrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class TTEncryptUtils {
    private TTEncryptUtils() {
    }

    public static byte[] a(byte[] data, int length) {
        if (data == null) return null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data, 0, length);
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
