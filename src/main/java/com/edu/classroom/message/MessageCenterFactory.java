/*
 * Assembles a MessageFetcher from a room id string, a MessageDao and a string-keyed map of
 * MessageDecoder instances, each obtained from a Provider. get resolves the three providers in
 * roomId, dao, decoders order and hands them to newMessageCenter, which passes them to the
 * fetcher's constructor in that same order. get, create and newMessageCenter first let a Robust
 * hot patch supply the result; when proxy.isSupported is false, the ordinary construction runs.
 */
package com.edu.classroom.message;

import com.edu.classroom.message.repo.database.dao.MessageDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MessageCenterFactory implements Factory<MessageFetcher> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<String> roomIdProvider;
    private final Provider<Map<String, MessageDecoder<?>>> decodersProvider;
    private final Provider<MessageDao> daoProvider;

    /**
     * Parameters arrive as roomId, dao, decoders, which differs from the field declaration order;
     * only this parameter order matters to callers.
     */
    public MessageCenterFactory(Provider<String> roomIdProvider, Provider<MessageDao> daoProvider, Provider<Map<String, MessageDecoder<?>>> decodersProvider) {
        this.roomIdProvider = roomIdProvider;
        this.daoProvider = daoProvider;
        this.decodersProvider = decodersProvider;
    }

    @Override
    public MessageFetcher get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8602);
        // A new MessageFetcher is made on every unpatched call, and nothing is cached here.
        return proxy.isSupported ? (MessageFetcher) proxy.result : newMessageCenter(this.roomIdProvider.get(), this.daoProvider.get(), this.decodersProvider.get());
    }

    public static MessageCenterFactory create(Provider<String> roomIdProvider, Provider<MessageDao> daoProvider, Provider<Map<String, MessageDecoder<?>>> decodersProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomIdProvider, daoProvider, decodersProvider}, null, changeQuickRedirect, true, 8603);
        return proxy.isSupported ? (MessageCenterFactory) proxy.result : new MessageCenterFactory(roomIdProvider, daoProvider, decodersProvider);
    }

    public static MessageFetcher newMessageCenter(String roomId, MessageDao messageDao, Map<String, MessageDecoder<?>> decoders) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomId, messageDao, decoders}, null, changeQuickRedirect, true, 8604);
        return proxy.isSupported ? (MessageFetcher) proxy.result : new MessageFetcher(roomId, messageDao, decoders);
    }
}
