package com.edu.classroom.message;

import com.edu.classroom.message.repo.MessageRepo;
import com.edu.classroom.playback.PlayerListenerRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PlaybackMessageManager in two steps. The constructor takes the bus and repo, then the
 * PlayerListenerRegistry is set as a field.
 */
public final class MessageSessionFactory implements Factory<PlaybackMessageManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<PlayerListenerRegistry> baseProvider;
    private final Provider<MessageBus> apiProvider;
    private final Provider<MessageRepo> repoProvider;

    public MessageSessionFactory(Provider<MessageBus> provider, Provider<MessageRepo> provider2, Provider<PlayerListenerRegistry> provider3) {
        this.apiProvider = provider;
        this.repoProvider = provider2;
        this.baseProvider = provider3;
    }

    @Override
    public PlaybackMessageManager get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639);
        // A patched result skips the field injection below and is returned as is.
        if (proxy.isSupported) {
            return (PlaybackMessageManager) proxy.result;
        }
        PlaybackMessageManager newMessageSession = newMessageSession(this.apiProvider.get(), this.repoProvider.get());
        // This must run after construction. The registry cannot be passed to the constructor,
        // which takes only the bus and repo.
        MessageSessionMembersInjector.injectClassroomContext(newMessageSession, this.baseProvider.get());
        return newMessageSession;
    }

    public static MessageSessionFactory create(Provider<MessageBus> provider, Provider<MessageRepo> provider2, Provider<PlayerListenerRegistry> provider3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2, provider3}, null, changeQuickRedirect, true, 8640);
        return proxy.isSupported ? (MessageSessionFactory) proxy.result : new MessageSessionFactory(provider, provider2, provider3);
    }

    /**
     * This only constructs the object and does not set syncPlayStatusManager. Callers using it
     * directly must call injectClassroomContext themselves.
     */
    public static PlaybackMessageManager newMessageSession(MessageBus messageBus, MessageRepo messageRepo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBus, messageRepo}, null, changeQuickRedirect, true, 8641);
        return proxy.isSupported ? (PlaybackMessageManager) proxy.result : new PlaybackMessageManager(messageBus, messageRepo);
    }
}
