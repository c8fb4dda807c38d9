/*
 * Supplies HandUpRepositoryImpl objects, which need no dependencies. getInstance hands out a
 * single shared factory kept in a nested holder class. get delegates to newModel, which makes a
 * new repository on each call unless PatchProxy returns a result marked supported.
 */
package com.edu.classroom.tools.handup.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<HandUpRepositoryImpl> {

    /**
     * The JVM initializes this holder only on first access, so INSTANCE is created lazily and
     * exactly once without explicit locking.
     */
    private static final class SingletonHolder {
        private static final ModelFactory INSTANCE = new ModelFactory();
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public HandUpRepositoryImpl get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12596);
        if (!ret.isSupported) {
            // Routes through the static newModel, so the proxy is consulted twice: once for get
            // and once for newModel.
            return newModel();
        }
        return (HandUpRepositoryImpl) ret.result;

    }

    public static ModelFactory getInstance() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12597);
        if (!ret.isSupported) {
            return SingletonHolder.INSTANCE;
        }
        return (ModelFactory) ret.result;

    }

    public static HandUpRepositoryImpl newModel() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12598);
        if (!ret.isSupported) {
            return new HandUpRepositoryImpl();
        }
        return (HandUpRepositoryImpl) ret.result;

    }
}
