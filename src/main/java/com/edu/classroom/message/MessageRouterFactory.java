/*
 * Produces a MessageBusImpl from two string-keyed maps, one of MessageDecoder and one of
 * MessageFilter, each fetched from its own Provider when get runs. create only stores the two
 * providers. newMessageRouter is the static path that does the construction, so code already
 * holding the maps can skip the providers. Each of these three methods lets a Robust hot patch
 * return its own result first and otherwise falls back to the plain constructor call.
 */
package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MessageRouterFactory implements Factory<MessageBusImpl> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<Map<String, MessageDecoder<?>>> decodersProvider;
    private final Provider<Map<String, MessageFilter<?>>> filtersProvider;

    /**
     * The two map providers have different value types, so the compiler rejects passing them in
     * swapped order.
     */
    public MessageRouterFactory(Provider<Map<String, MessageDecoder<?>>> decodersProvider, Provider<Map<String, MessageFilter<?>>> filtersProvider) {
        this.decodersProvider = decodersProvider;
        this.filtersProvider = filtersProvider;
    }

    @Override
    public MessageBusImpl get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8621);
        return proxy.isSupported ? (MessageBusImpl) proxy.result : newMessageRouter(this.decodersProvider.get(), this.filtersProvider.get());
    }

    public static MessageRouterFactory create(Provider<Map<String, MessageDecoder<?>>> decodersProvider, Provider<Map<String, MessageFilter<?>>> filtersProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodersProvider, filtersProvider}, null, changeQuickRedirect, true, 8622);
        return proxy.isSupported ? (MessageRouterFactory) proxy.result : new MessageRouterFactory(decodersProvider, filtersProvider);
    }

    public static MessageBusImpl newMessageRouter(Map<String, MessageDecoder<?>> decoders, Map<String, MessageFilter<?>> filters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decoders, filters}, null, changeQuickRedirect, true, 8623);
        return proxy.isSupported ? (MessageBusImpl) proxy.result : new MessageBusImpl(decoders, filters);
    }
}
