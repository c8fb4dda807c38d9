/*
 * Produces PlaybackMaskViewModel instances for Dagger from five dependencies: a MessageBus, a
 * StimulateAccountManager, a RoomSession2, a SyncVideoManager and an EventSink. On each call, get
 * pulls one value from each held Provider in constructor order and passes them to the static
 * provide, which builds a new view model. create wraps five Providers in a new factory. Each
 * method returns the patch hook's result instead when the hook claims the call.
 */
package com.edu.classroom.teach.component.mask.viewmodel;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.SyncVideoManager;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.teach.component.mask.StimulateAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaskStateFactory implements Factory<PlaybackMaskViewModel> {
    public static ChangeQuickRedirect changeRedirect;
    private final Provider<EventSink> appLogProvider;
    /**
     * configProvider holds the SyncVideoManager Provider, which is the fourth constructor argument
     * and the fourth value handed to the view model.
     */
    private final Provider<SyncVideoManager> configProvider;
    private final Provider<StimulateAccountManager> maskProvider;
    private final Provider<MessageBus> messageProvider;
    private final Provider<RoomSession2> roomProvider;

    /**
     * The parameter order here, in create and in provide must agree: bus, account manager,
     * session, video manager, event sink.
     */
    public MaskStateFactory(Provider<MessageBus> provider, Provider<StimulateAccountManager> provider2, Provider<RoomSession2> provider3, Provider<SyncVideoManager> provider4, Provider<EventSink> provider5) {
        this.messageProvider = provider;
        this.maskProvider = provider2;
        this.roomProvider = provider3;
        this.configProvider = provider4;
        this.appLogProvider = provider5;
    }

    @Override
    public PlaybackMaskViewModel get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 12070);
        if (proxy.isSupported) {
            return (PlaybackMaskViewModel) proxy.result;
        }
        // Every call reads all five Providers again and returns a new view model; this factory
        // keeps nothing between calls.
        return provide(this.messageProvider.get(), this.maskProvider.get(), this.roomProvider.get(), this.configProvider.get(), this.appLogProvider.get());
    }

    public static MaskStateFactory create(Provider<MessageBus> provider, Provider<StimulateAccountManager> provider2, Provider<RoomSession2> provider3, Provider<SyncVideoManager> provider4, Provider<EventSink> provider5) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2, provider3, provider4, provider5}, null, changeRedirect, true, 12071);
        if (proxy.isSupported) {
            return (MaskStateFactory) proxy.result;
        }
        return new MaskStateFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static PlaybackMaskViewModel provide(MessageBus messageBus, StimulateAccountManager stimulateAccountManager, RoomSession2 roomSession2, SyncVideoManager syncVideoManager, EventSink eventSink) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBus, stimulateAccountManager, roomSession2, syncVideoManager, eventSink}, null, changeRedirect, true, 12072);
        if (proxy.isSupported) {
            return (PlaybackMaskViewModel) proxy.result;
        }
        // provide does no null checks, so whatever the Providers returned reaches the
        // PlaybackMaskViewModel constructor as is.
        return new PlaybackMaskViewModel(messageBus, stimulateAccountManager, roomSession2, syncVideoManager, eventSink);
    }
}
