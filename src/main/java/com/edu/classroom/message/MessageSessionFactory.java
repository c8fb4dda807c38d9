/*
 * Creates a PlaybackMessageManager in two steps: newMessageSession constructs it from a MessageBus
 * and a MessageRepo, then MessageSessionMembersInjector sets its syncPlayStatusManager field to
 * the PlayerListenerRegistry from the third provider. get runs both steps in that order and
 * returns the filled object, so code that needs the field set should go through get. get and
 * create also let a Robust hot patch supply the result first.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.MessageRepo;
import com.edu.classroom.playback.PlayerListenerRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSessionFactory implements Factory<PlaybackMessageManager> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<PlayerListenerRegistry> playerListenerRegistryProvider;
    private final Provider<MessageBus> messageBusProvider;
    private final Provider<MessageRepo> messageRepoProvider;

    public MessageSessionFactory(Provider<MessageBus> messageBusProvider, Provider<MessageRepo> messageRepoProvider, Provider<PlayerListenerRegistry> playerListenerRegistryProvider) {
        this.messageBusProvider = messageBusProvider;
        this.messageRepoProvider = messageRepoProvider;
        this.playerListenerRegistryProvider = playerListenerRegistryProvider;
    }

    @Override
    public PlaybackMessageManager get() {
        // If a patch takes over, its object is returned as is and the field injection below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8639);
        if (proxy.isSupported) {
            return (PlaybackMessageManager) proxy.result;
        }
        // The constructor runs before injection, so syncPlayStatusManager is not yet set while
        // PlaybackMessageManager's constructor executes.
        PlaybackMessageManager newMessageSession = newMessageSession(this.messageBusProvider.get(), this.messageRepoProvider.get());
        // Injection must follow construction because it writes a field of the new object; every
        // call fetches a fresh value from playerListenerRegistryProvider.
        MessageSessionMembersInjector.injectSyncPlayStatusManager(newMessageSession, this.playerListenerRegistryProvider.get());
        return newMessageSession;
    }

    public static MessageSessionFactory create(Provider<MessageBus> messageBusProvider, Provider<MessageRepo> messageRepoProvider, Provider<PlayerListenerRegistry> playerListenerRegistryProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBusProvider, messageRepoProvider, playerListenerRegistryProvider}, null, changeQuickRedirect, true, 8640);
        return proxy.isSupported ? (MessageSessionFactory) proxy.result : new MessageSessionFactory(messageBusProvider, messageRepoProvider, playerListenerRegistryProvider);
    }

    /**
     * This only constructs the object and does not set syncPlayStatusManager. Callers using it
     * directly must call injectSyncPlayStatusManager themselves.
     */
    public static PlaybackMessageManager newMessageSession(MessageBus messageBus, MessageRepo messageRepo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBus, messageRepo}, null, changeQuickRedirect, true, 8641);
        return proxy.isSupported ? (PlaybackMessageManager) proxy.result : new PlaybackMessageManager(messageBus, messageRepo);
    }
}
