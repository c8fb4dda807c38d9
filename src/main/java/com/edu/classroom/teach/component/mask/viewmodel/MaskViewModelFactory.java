/*
 * Produces LiveMaskViewModel instances for Dagger from a MessageBus, a StimulateAccountManager and
 * a RoomSession2. On each call, get reads every held Provider once and passes the values to the
 * static provide, which calls the constructor. create builds a factory from three Providers.
 * Unlike MaskStateFactory, this live variant takes no SyncVideoManager or EventSink. Every method
 * gives the patch hook the first chance to return a result.
 */
package com.edu.classroom.teach.component.mask.viewmodel;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.teach.component.mask.StimulateAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskViewModelFactory implements Factory<LiveMaskViewModel> {
    public static ChangeQuickRedirect changeRedirect;
    private final Provider<StimulateAccountManager> maskProvider;
    private final Provider<MessageBus> messageProvider;
    private final Provider<RoomSession2> roomProvider;

    /**
     * The parameter order is bus, account manager, session, the same order that create, provide
     * and the LiveMaskViewModel constructor use.
     */
    public MaskViewModelFactory(Provider<MessageBus> provider, Provider<StimulateAccountManager> provider2, Provider<RoomSession2> provider3) {
        this.messageProvider = provider;
        this.maskProvider = provider2;
        this.roomProvider = provider3;
    }

    @Override
    public LiveMaskViewModel get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 12048);
        if (proxy.isSupported) {
            return (LiveMaskViewModel) proxy.result;
        }
        // A new view model is built on each call, since no instance is kept between calls.
        return provide(this.messageProvider.get(), this.maskProvider.get(), this.roomProvider.get());
    }

    public static MaskViewModelFactory create(Provider<MessageBus> provider, Provider<StimulateAccountManager> provider2, Provider<RoomSession2> provider3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2, provider3}, null, changeRedirect, true, 12049);
        if (proxy.isSupported) {
            return (MaskViewModelFactory) proxy.result;
        }
        return new MaskViewModelFactory(provider, provider2, provider3);
    }

    public static LiveMaskViewModel provide(MessageBus messageBus, StimulateAccountManager stimulateAccountManager, RoomSession2 roomSession2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBus, stimulateAccountManager, roomSession2}, null, changeRedirect, true, 12050);
        if (proxy.isSupported) {
            return (LiveMaskViewModel) proxy.result;
        }
        // provide passes its arguments straight through, so null values reach the constructor
        // unchecked.
        return new LiveMaskViewModel(messageBus, stimulateAccountManager, roomSession2);
    }
}
