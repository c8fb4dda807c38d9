/*
 * Encodes a value with its Wire ProtoAdapter into an in-memory okio Buffer and wraps the drained
 * bytes, tagged application/x-protobuf, in a new e object; b only delegates to serialize.
 */
package com.edu.android.common.network.proto;

import com.bytedance.retrofit2.c.e;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okio.Buffer;

public final class ProtoRequestBodyConverter<T> implements f<T, h> {

    public static ChangeQuickRedirect patchRedirect;

    private final ProtoAdapter<T> adapter;

    ProtoRequestBodyConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public h b(T value) throws IOException {
        return serialize(value);
    }

    public h serialize(T value) throws IOException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 1017);
        if (patchProxy.isSupported) {
            return (h) patchProxy.result;
        }
        Buffer buffer = new Buffer();
        // The whole message is in memory before the result is built, and an IOException from
        // encode propagates to the caller.
        adapter.encode(buffer, value);
        return new e("application/x-protobuf", buffer.readByteArray());
    }
}
