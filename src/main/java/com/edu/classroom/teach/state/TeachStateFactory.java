/*
 * Supplies new LiveEventNames objects through one shared factory. get delegates to createState,
 * which constructs a fresh instance on each call. getInstance hands out the single factory kept in
 * InstanceHolder. Each method first lets the patch hook supply its result.
 */
package com.edu.classroom.teach.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class TeachStateFactory implements Factory<LiveEventNames> {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public LiveEventNames get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11825);
        if (proxy.isSupported) {
            return (LiveEventNames) proxy.result;
        }
        return createState();
    }

    /**
     * InstanceHolder is loaded on first access, so the factory is created lazily and only once,
     * even when first calls are concurrent.
     */
    private static final class InstanceHolder {
        private static final TeachStateFactory instance = new TeachStateFactory();
    }

    public static TeachStateFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 11826);
        if (proxy.isSupported) {
            return (TeachStateFactory) proxy.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * No caching: two get calls return two distinct LiveEventNames objects.
     */
    public static LiveEventNames createState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 11827);
        if (proxy.isSupported) {
            return (LiveEventNames) proxy.result;
        }
        return new LiveEventNames();
    }
}
