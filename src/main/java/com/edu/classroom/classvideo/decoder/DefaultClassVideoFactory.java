/*
 * Dagger factory for PlayerMessageDecoder that needs no dependencies. getInstance hands out one
 * shared factory, and both get() and createInstance construct a separate decoder each time.
 */
package com.edu.classroom.classvideo.decoder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class DefaultClassVideoFactory implements Factory<PlayerMessageDecoder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public PlayerMessageDecoder get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6167);
        if (proxy.isSupported) {
            return (PlayerMessageDecoder) proxy.result;
        }
        return createInstance();
    }

    public static DefaultClassVideoFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6168);
        if (proxy.isSupported) {
            return (DefaultClassVideoFactory) proxy.result;
        }
        // The nested Holder class is initialized only when first touched here, which makes this
        // factory a lazy singleton.
        return Holder.INSTANCE;
    }

    public static PlayerMessageDecoder createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6169);
        if (proxy.isSupported) {
            return (PlayerMessageDecoder) proxy.result;
        }
        // Nothing is cached, so two calls yield two distinct PlayerMessageDecoder objects.
        return new PlayerMessageDecoder();
    }

    private static final class Holder {
        private static final DefaultClassVideoFactory INSTANCE = new DefaultClassVideoFactory();
    }
}
