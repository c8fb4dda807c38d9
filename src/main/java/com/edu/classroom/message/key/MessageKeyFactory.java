/*
 * Supplies the String returned by MessageModule.NamedStringProvider.provideNamedString and rejects
 * null with checkNotNull. The factory has no dependencies, so one shared instance from getInstance
 * serves every caller. get, provideMessageKey and getInstance each let a Robust hot patch answer
 * first.
 */
package com.edu.classroom.message.key;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageKeyFactory implements Factory<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8650);
        return proxy.isSupported ? (String) proxy.result : provideMessageKey();
    }

    public static String provideMessageKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8652);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return Preconditions.checkNotNull(MessageModule.NamedStringProvider.provideNamedString(), "Cannot return null from a non-@Nullable @Provides method");
    }

    // Holds the lazily created shared factory instance.
    private static final class InstanceHolder {
        /**
         * Class initialization runs once, on the first access from getInstance, and the JVM
         * serializes it, so concurrent callers all see this single instance without locking.
         */
        private static final MessageKeyFactory instance = new MessageKeyFactory();
    }

    public static MessageKeyFactory getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8651);
        return proxy.isSupported ? (MessageKeyFactory) proxy.result : InstanceHolder.instance;
    }
}
