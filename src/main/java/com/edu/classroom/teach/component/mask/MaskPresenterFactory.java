/*
 * Creates PlaybackStimulateAccountManager objects from a StimulateStatisticApi and a String room
 * id, each taken from its own Provider. On every call, get fetches both values and passes them to
 * createPresenter, which calls the constructor. create wraps two Providers in a new factory. Each
 * method defers to the patch hook first whenever the hook claims the call.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.stimulate.common.StimulateStatisticApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskPresenterFactory implements Factory<PlaybackStimulateAccountManager> {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * keyProvider supplies the String that createPresenter receives as roomId.
     */
    private final Provider<String> keyProvider;
    private final Provider<StimulateStatisticApi> streamProvider;

    /**
     * The statistic-API Provider comes first and the String Provider second, matching the
     * parameter order of createPresenter and the constructor.
     */
    public MaskPresenterFactory(Provider<StimulateStatisticApi> provider, Provider<String> provider2) {
        this.streamProvider = provider;
        this.keyProvider = provider2;
    }

    @Override
    public PlaybackStimulateAccountManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 12028);
        if (proxy.isSupported) {
            return (PlaybackStimulateAccountManager) proxy.result;
        }
        // Both Providers are read afresh on every call, and no null check is made, so a null room
        // id reaches the constructor unchanged.
        return createPresenter(this.streamProvider.get(), this.keyProvider.get());
    }

    public static MaskPresenterFactory create(Provider<StimulateStatisticApi> provider, Provider<String> provider2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2}, null, changeRedirect, true, 12029);
        if (proxy.isSupported) {
            return (MaskPresenterFactory) proxy.result;
        }
        return new MaskPresenterFactory(provider, provider2);
    }

    public static PlaybackStimulateAccountManager createPresenter(StimulateStatisticApi stimulateStatisticApi, String roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stimulateStatisticApi, roomId}, null, changeRedirect, true, 12030);
        if (proxy.isSupported) {
            return (PlaybackStimulateAccountManager) proxy.result;
        }
        return new PlaybackStimulateAccountManager(stimulateStatisticApi, roomId);
    }
}
