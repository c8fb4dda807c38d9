/*
 * Builds a StudentChatViewModel for dependency injection from an ImManager and an EventSink, each
 * pulled from its own Provider on every get call. get, create and newChatPresenter first ask the
 * Robust PatchProxy whether a hot patch takes over. If proxy.isSupported is true, the patch's
 * result is returned cast to the declared type; otherwise the normal body runs. create and the
 * constructor only store the providers, so no ViewModel exists until get is called.
 */
package com.edu.classroom.im.ui.chat;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.im.api.ImManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<StudentChatViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<EventSink> baseProvider;
    private final Provider<ImManager> apiProvider;

    public ChatPresenterFactory(Provider<ImManager> provider, Provider<EventSink> provider2) {
        this.apiProvider = provider;
        this.baseProvider = provider2;
    }

    @Override
    public StudentChatViewModel get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8573);
        // Nothing is cached: unless patched, every call resolves both providers and constructs a
        // new ViewModel.
        return proxy.isSupported ? (StudentChatViewModel) proxy.result : newChatPresenter(this.apiProvider.get(), this.baseProvider.get());
    }

    public static ChatPresenterFactory create(Provider<ImManager> provider, Provider<EventSink> provider2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{provider, provider2}, null, changeQuickRedirect, true, 8574);
        return proxy.isSupported ? (ChatPresenterFactory) proxy.result : new ChatPresenterFactory(provider, provider2);
    }

    public static StudentChatViewModel newChatPresenter(ImManager imManager, EventSink eventSink) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imManager, eventSink}, null, changeQuickRedirect, true, 8575);
        return proxy.isSupported ? (StudentChatViewModel) proxy.result : new StudentChatViewModel(imManager, eventSink);
    }
}
