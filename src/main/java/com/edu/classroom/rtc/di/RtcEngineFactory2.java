/*
 * Dagger factory that builds a ClassroomRtcManager from three injected providers. create wraps the
 * providers in a factory, and each get or createEngine call reads an app id, a client type and a
 * user-state controller from them, then hands these to provideEngine, which constructs the
 * manager. Every method first asks PatchProxy whether a patch handles the call and, if so, returns
 * the patch's result instead of running its own body.
 */
package com.edu.classroom.rtc.di;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import edu.drariza.room.ClientType;

import javax.inject.Provider;

import com.edu.classroom.user.api.UserStateController;

public final class RtcEngineFactory2 implements Factory {
    /**
     * Patch hook passed to each PatchProxy.proxy call in this class; while no patch claims a call,
     * the normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final Provider<String> appIdProvider;
    private final Provider<ClientType> clientTypeProvider;
    private final Provider<UserStateController> userProvider;

    public RtcEngineFactory2(Provider<String> appIdProvider, Provider<ClientType> clientTypeProvider, Provider<UserStateController> userProvider) {
        this.appIdProvider = appIdProvider;
        this.clientTypeProvider = clientTypeProvider;
        this.userProvider = userProvider;
    }

    public ClassroomRtcManager createEngine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10369);
        if (proxy.isSupported) {
            return (ClassroomRtcManager) proxy.result;
        }
        // The providers are read again on every call and provideEngine always constructs a new
        // manager, so two get calls yield two distinct managers.
        return provideEngine(this.appIdProvider.get(), this.clientTypeProvider.get(), this.userProvider.get());
    }

    @Override // javax.inject.Provider
    public Object get() {
        return createEngine();
    }

    public static RtcEngineFactory2 create(Provider<String> appIdProvider, Provider<ClientType> clientTypeProvider, Provider<UserStateController> userProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appIdProvider, clientTypeProvider, userProvider}, null, patchRedirect, true, 10370);
        return proxy.isSupported ? (RtcEngineFactory2) proxy.result : new RtcEngineFactory2(appIdProvider, clientTypeProvider, userProvider);
    }

    /**
     * Static so the manager can be built without a factory instance; the three arguments go to the
     * constructor unchanged.
     */
    public static ClassroomRtcManager provideEngine(String appId, ClientType clientType, UserStateController user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId, clientType, user}, null, patchRedirect, true, 10371);
        if (proxy.isSupported) {
            return (ClassroomRtcManager) proxy.result;
        }
        return new ClassroomRtcManager(appId, clientType, user);
    }
}
