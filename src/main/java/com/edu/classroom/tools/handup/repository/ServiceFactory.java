/*
 * Hands out DisabledHandUpSetting objects through one lazily created factory. getInstance exposes
 * that factory. get forwards to newService, which constructs a new setting each time. Every method
 * checks PatchProxy first and short-circuits with its result when that result is supported.
 */
package com.edu.classroom.tools.handup.repository;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<DisabledHandUpSetting> {

    /**
     * Holding INSTANCE in a nested class defers its creation until getInstance first reads it, and
     * the JVM guarantees a single initialization.
     */
    private static final class SingletonHolder {
        private static final ServiceFactory INSTANCE = new ServiceFactory();
    }

    public static ChangeQuickRedirect redirect;

    @Override
    public DisabledHandUpSetting get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12605);
        if (!ret.isSupported) {
            // Goes through the static newService, so the proxy check there still applies after
            // this method's own check.
            return newService();
        }
        return (DisabledHandUpSetting) ret.result;

    }

    public static ServiceFactory getInstance() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12606);
        if (!ret.isSupported) {
            return SingletonHolder.INSTANCE;
        }
        return (ServiceFactory) ret.result;

    }

    public static DisabledHandUpSetting newService() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], null, redirect, true, 12607);
        if (!ret.isSupported) {
            return new DisabledHandUpSetting();
        }
        return (DisabledHandUpSetting) ret.result;

    }
}
