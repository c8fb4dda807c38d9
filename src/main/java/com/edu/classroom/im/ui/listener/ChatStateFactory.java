/*
 * Supplies a Pair of an Integer and a ViewHolderFactory, built by
 * ChatModule.ChatModuleProviders.provideTextChatItem from the ImManager that apiProvider yields.
 * get and provideChatState each let a Robust hot patch answer first; otherwise the pair comes from
 * the module method.
 */
package com.edu.classroom.im.ui.listener;

import com.android.clivia.ViewHolderFactory;
import com.edu.classroom.im.api.ImManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class ChatStateFactory implements Factory<Pair<Integer, ViewHolderFactory>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Provider<ImManager> apiProvider;

    public ChatStateFactory() {
    }

    public ChatStateFactory(Provider<ImManager> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public Pair<Integer, ViewHolderFactory> get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8459);
        return proxy.isSupported ? (Pair) proxy.result : provideChatState(this.apiProvider.get());
    }

    public static Pair<Integer, ViewHolderFactory> provideChatState(ImManager imManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imManager}, null, changeQuickRedirect, true, 8461);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so the unpatched path never hands a null pair to callers.
        return Preconditions.checkNotNull(ChatModule.ChatModuleProviders.provideTextChatItem(imManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
