/*
 * Supplies new PlaybackEventNames objects through one shared factory instance. getInstance returns
 * the instance held by InstanceHolder, and get delegates to createHelper. createHelper calls the
 * no-argument constructor on every call. Each method returns the patch hook's result instead
 * whenever the hook claims the call.
 */
package com.edu.classroom.teach.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class TeachHelperFactory implements Factory<PlaybackEventNames> {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public PlaybackEventNames get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11828);
        if (proxy.isSupported) {
            return (PlaybackEventNames) proxy.result;
        }
        return createHelper();
    }

    /**
     * The holder class is initialised only on first access, so the shared factory is created
     * lazily and once, with JVM class initialisation guarding concurrent first calls.
     */
    private static final class InstanceHolder {
        private static final TeachHelperFactory instance = new TeachHelperFactory();
    }

    public static TeachHelperFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 11829);
        if (proxy.isSupported) {
            return (TeachHelperFactory) proxy.result;
        }
        return InstanceHolder.instance;
    }

    public static PlaybackEventNames createHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 11830);
        if (proxy.isSupported) {
            return (PlaybackEventNames) proxy.result;
        }
        // No caching: two get calls return two distinct PlaybackEventNames objects.
        return new PlaybackEventNames();
    }
}
