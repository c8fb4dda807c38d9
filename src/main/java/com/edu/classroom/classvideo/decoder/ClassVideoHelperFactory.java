/*
 * Dagger factory for VideoDataDecoder with no inputs. One shared factory object is reached through
 * getInstance, while get() and createInstance each build a new decoder.
 */
package com.edu.classroom.classvideo.decoder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class ClassVideoHelperFactory implements Factory<VideoDataDecoder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public VideoDataDecoder get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6175);
        if (proxy.isSupported) {
            return (VideoDataDecoder) proxy.result;
        }
        return createInstance();
    }

    public static ClassVideoHelperFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6176);
        if (proxy.isSupported) {
            return (ClassVideoHelperFactory) proxy.result;
        }
        // Holder loads on the first call, so the single factory is created lazily, and class
        // initialization needs no explicit locking.
        return Holder.INSTANCE;
    }

    public static VideoDataDecoder createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6177);
        if (proxy.isSupported) {
            return (VideoDataDecoder) proxy.result;
        }
        // A new decoder every call, so this factory applies no scoping of its own.
        return new VideoDataDecoder();
    }

    private static final class Holder {
        private static final ClassVideoHelperFactory INSTANCE = new ClassVideoHelperFactory();
    }
}
