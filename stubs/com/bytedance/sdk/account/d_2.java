/* Stand-in for ByteDance's account SDK network adapter `d_2` (obfuscated name, not served): how the SDK would send its requests through the app's network stack. The stand-in SDK sends nothing. */
package com.bytedance.sdk.account;

import android.content.Context;

import com.ss.android.f;
import com.ss.android.g;

import java.util.List;
import java.util.Map;

public interface d_2 {
    g a(int maxLength, String url, List<f> headers) throws Exception;

    g a(int maxLength, String url, Map<String, String> params, List<f> headers) throws Exception;

    g a(int maxLength, String url, Map<String, String> params, String fileKey, String filePath, List<f> headers) throws Exception;

    /** Error code for a failed request. */
    int a(Context context, Throwable error);
}
