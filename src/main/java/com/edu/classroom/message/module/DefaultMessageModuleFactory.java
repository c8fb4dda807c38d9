/*
 * Supplies a new FsmDecoder, built with its no-argument constructor, on each unpatched get.
 * Because the factory holds no state, getInstance hands out one shared instance kept in
 * InstanceHolder. get, newMessageHelper and getInstance each let a Robust hot patch return a
 * result before the normal path runs.
 */
package com.edu.classroom.message.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class DefaultMessageModuleFactory implements Factory<FsmDecoder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public FsmDecoder get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8646);
        return proxy.isSupported ? (FsmDecoder) proxy.result : newMessageHelper();
    }

    public static FsmDecoder newMessageHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8648);
        return proxy.isSupported ? (FsmDecoder) proxy.result : new FsmDecoder();
    }

    // Holds the lazily created shared factory instance.
    private static final class InstanceHolder {
        private static final DefaultMessageModuleFactory instance = new DefaultMessageModuleFactory();
    }

    public static DefaultMessageModuleFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8647);
        // When a patch answers, InstanceHolder is never touched, so that call does not initialize
        // the holder class.
        return proxy.isSupported ? (DefaultMessageModuleFactory) proxy.result : InstanceHolder.instance;
    }
}
