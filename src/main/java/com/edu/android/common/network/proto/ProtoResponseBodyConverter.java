/*
 * Decodes a Wire message from the InputStream returned by d_() on the given g value, reports the
 * outcome to an optional ResponseCallback, and closes the stream whenever one was opened; b only
 * delegates to deserialize.
 */
package com.edu.android.common.network.proto;

import com.bytedance.retrofit2.c.g;
import com.bytedance.retrofit2.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.io.InputStream;

public final class ProtoResponseBodyConverter<T> implements f<g, T> {
    public static ChangeQuickRedirect patchRedirect;
    private final ProtoAdapter<T> adapter;
    /**
     * Null when the factory had no SessionProvider, so every use below is guarded.
     */
    private final ResponseCallback callback;

    ProtoResponseBodyConverter(ProtoAdapter<T> adapter,
                               ResponseCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public T b(g response) throws IOException {
        return deserialize(response);
    }

    public T deserialize(g response) throws IOException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 1018);
        if (patchProxy.isSupported) {
            return (T) patchProxy.result;
        }
        T decode = null;
        InputStream stream = null;
        try {
            stream = response.d_();
            decode = adapter.decode(stream);
            if (callback != null)
                callback.onSuccess();
        } catch (Throwable throwable) {
            // The failure is reported before the rethrow, so the caller still sees the original
            // exception. An exception thrown by onSuccess also lands here and triggers onFailure.
            if (callback != null)
                callback.onFailure(response, throwable);
            throw throwable;
        } finally {
            if (stream != null) {
                try {
                    // Close errors are swallowed so they cannot replace a decoded result or the
                    // original exception.
                    stream.close();
                } catch (Exception ex) {
                    //NOOP
                }
            }
        }
        return decode;

    }
}
