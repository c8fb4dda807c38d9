/*
 * Builds StudentStatusAccountManager instances for Dagger in two steps. provideController
 * constructs a bare instance, then get passes it to MaskControllerInjector, which sets its
 * userInfoManager field from the held Provider. Each get call produces a new manager and reads the
 * Provider again. create is the static entry that wraps a Provider in a new factory, and every
 * method first lets the patch hook return a result instead.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskControllerFactory implements Factory<StudentStatusAccountManager> {
    public static ChangeQuickRedirect changeRedirect;
    private final Provider<UserStateController> userProvider;

    public MaskControllerFactory(Provider<UserStateController> provider) {
        this.userProvider = provider;
    }

    @Override
    public StudentStatusAccountManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 12041);
        if (proxy.isSupported) {
            return (StudentStatusAccountManager) proxy.result;
        }
        // Construction and field injection are separate steps; without the next line the returned
        // manager's userInfoManager would never be assigned.
        StudentStatusAccountManager provideController = provideController();
        MaskControllerInjector.injectUserApi(provideController, this.userProvider.get());
        return provideController;
    }

    public static MaskControllerFactory create(Provider<UserStateController> provider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider}, null, changeRedirect, true, 12042);
        if (proxy.isSupported) {
            return (MaskControllerFactory) proxy.result;
        }
        return new MaskControllerFactory(provider);
    }

    /**
     * Calling this directly yields a manager whose userInfoManager is still unassigned; only get
     * performs the injection.
     */
    public static StudentStatusAccountManager provideController() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 12043);
        if (proxy.isSupported) {
            return (StudentStatusAccountManager) proxy.result;
        }
        return new StudentStatusAccountManager();
    }
}
