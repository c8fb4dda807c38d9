package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds a MessageBusImpl from two String-keyed maps, one of decoders and one of filters. A new
 * bus is created on every get().
 */
public final class MessageRouterFactory implements Factory<MessageBusImpl> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<Map<String, MessageDecoder<?>>> handlersProvider;
    private final Provider<Map<String, MessageFilter<?>>> listenersProvider;

    /**
     * Both parameters are String-keyed maps with different value types. The decoder map comes
     * first, matching create and newMessageRouter.
     */
    public MessageRouterFactory(Provider<Map<String, MessageDecoder<?>>> provider, Provider<Map<String, MessageFilter<?>>> provider2) {
        this.handlersProvider = provider;
        this.listenersProvider = provider2;
    }

    @Override
    public MessageBusImpl get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621);
        return proxy.isSupported ? (MessageBusImpl) proxy.result : newMessageRouter(this.handlersProvider.get(), this.listenersProvider.get());
    }

    public static MessageRouterFactory create(Provider<Map<String, MessageDecoder<?>>> provider, Provider<Map<String, MessageFilter<?>>> provider2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2}, null, changeQuickRedirect, true, 8622);
        return proxy.isSupported ? (MessageRouterFactory) proxy.result : new MessageRouterFactory(provider, provider2);
    }

    /**
     * The decoder map has the same type that MessageCenterFactory receives, so one map provider
     * can feed both.
     */
    public static MessageBusImpl newMessageRouter(Map<String, MessageDecoder<?>> map, Map<String, MessageFilter<?>> map2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, map2}, null, changeQuickRedirect, true, 8623);
        return proxy.isSupported ? (MessageBusImpl) proxy.result : new MessageBusImpl(map, map2);
    }
}
