/*
 * Wraps the MessageBus from apiProvider in a new MessageController each time get is called. get,
 * create and provideMessageManager first consult the Robust PatchProxy and return the patch's
 * result, cast to the expected type, when it reports isSupported. Otherwise create stores the
 * provider and provideMessageManager calls the MessageController constructor.
 */
package com.edu.classroom.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageManagerFactory implements Factory<MessageController> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<MessageBus> apiProvider;

    public MessageManagerFactory(Provider<MessageBus> provider) {
        this.apiProvider = provider;
    }

    @Override
    public MessageController get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8590);
        // The bus is fetched when get runs, not at construction, so the provider's own scoping
        // decides whether controllers share one bus.
        return proxy.isSupported ? (MessageController) proxy.result : provideMessageManager(this.apiProvider.get());
    }

    public static MessageManagerFactory create(Provider<MessageBus> provider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider}, null, changeQuickRedirect, true, 8591);
        return proxy.isSupported ? (MessageManagerFactory) proxy.result : new MessageManagerFactory(provider);
    }

    public static MessageController provideMessageManager(MessageBus messageBus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{messageBus}, null, changeQuickRedirect, true, 8592);
        return proxy.isSupported ? (MessageController) proxy.result : new MessageController(messageBus);
    }
}
