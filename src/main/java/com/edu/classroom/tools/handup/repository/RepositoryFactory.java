/*
 * Provides EnabledHandUpSetting instances through a single shared factory. getInstance returns the
 * holder's lone factory. get defers to newRepository, and newRepository builds a fresh setting
 * object per call. Any of the three methods returns the PatchProxy result instead whenever that
 * result is marked supported.
 */
package com.edu.classroom.tools.handup.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<EnabledHandUpSetting> {

    /**
     * Class initialization of the holder happens on the first getInstance call, giving one lazily
     * built factory with no synchronization code.
     */
    private static final class SingletonHolder {
        private static final RepositoryFactory INSTANCE = new RepositoryFactory();
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public EnabledHandUpSetting get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12602);
        if (!ret.isSupported) {
            return newRepository();
        }
        return (EnabledHandUpSetting) ret.result;

    }

    public static RepositoryFactory getInstance() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12603);
        if (!ret.isSupported) {
            return SingletonHolder.INSTANCE;
        }
        return (RepositoryFactory) ret.result;

    }

    public static EnabledHandUpSetting newRepository() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12604);
        if (!ret.isSupported) {
            // No arguments are needed, so the proxy call for this method passes an empty array.
            return new EnabledHandUpSetting();
        }
        return (EnabledHandUpSetting) ret.result;

    }
}
