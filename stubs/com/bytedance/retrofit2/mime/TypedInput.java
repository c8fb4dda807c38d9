/* Stand-in for ByteDance retrofit2's mime.TypedInput (not served): a body to read, by its long names. */
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
