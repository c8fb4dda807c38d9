package com.edu.classroom.message;

import com.edu.classroom.message.repo.database.dao.MessageDao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a MessageFetcher from a String, a MessageDao and the String-keyed decoder map. A new
 * fetcher is created on every get().
 */
public final class MessageCenterFactory implements Factory<MessageFetcher> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<String> stringProvider;
    private final Provider<Map<String, MessageDecoder<?>>> handlersProvider;
    private final Provider<MessageDao> repoProvider;

    /**
     * The parameter order (String, MessageDao, map) differs from the field order. create and
     * newMessageCenter take the same order, and callers pass arguments positionally.
     */
    public MessageCenterFactory(Provider<String> provider, Provider<MessageDao> provider2, Provider<Map<String, MessageDecoder<?>>> provider3) {
        this.stringProvider = provider;
        this.repoProvider = provider2;
        this.handlersProvider = provider3;
    }

    @Override
    public MessageFetcher get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8602);
        // All three providers are queried on every call, in the order string, dao, map.
        return proxy.isSupported ? (MessageFetcher) proxy.result : newMessageCenter(this.stringProvider.get(), this.repoProvider.get(), this.handlersProvider.get());
    }

    public static MessageCenterFactory create(Provider<String> provider, Provider<MessageDao> provider2, Provider<Map<String, MessageDecoder<?>>> provider3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2, provider3}, null, changeQuickRedirect, true, 8603);
        return proxy.isSupported ? (MessageCenterFactory) proxy.result : new MessageCenterFactory(provider, provider2, provider3);
    }

    public static MessageFetcher newMessageCenter(String str, MessageDao messageDao, Map<String, MessageDecoder<?>> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, messageDao, map}, null, changeQuickRedirect, true, 8604);
        return proxy.isSupported ? (MessageFetcher) proxy.result : new MessageFetcher(str, messageDao, map);
    }
}
