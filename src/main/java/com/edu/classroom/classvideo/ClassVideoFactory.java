/*
 * Dagger factory that builds ClassVideoManagerImpl. It passes the app id to the constructor, then
 * uses ClassVideoInjector to fill the repo, messageDispatcher and videoDataDecoder fields. Each
 * get() pulls fresh values from all four providers, so whether dependencies are shared depends on
 * how those providers are scoped.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.classvideo.api.repo.ClassVideoRepository;
import com.edu.classroom.classvideo.decoder.VideoDataDecoder;
import com.edu.classroom.message.MessageBus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassVideoFactory implements Factory<ClassVideoManagerImpl> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Provider<String> appIdProvider;

    private final Provider<ClassVideoRepository> repoProvider;

    private final Provider<MessageBus> messageProvider;

    /**
     * Supplies the VideoDataDecoder written into the videoDataDecoder field.
     */
    private final Provider<VideoDataDecoder> configProvider;

    public ClassVideoFactory(
            Provider<String> appIdProvider,
            Provider<ClassVideoRepository> repoProvider,
            Provider<MessageBus> messageProvider,
            Provider<VideoDataDecoder> configProvider) {
        this.appIdProvider = appIdProvider;
        this.repoProvider = repoProvider;
        this.messageProvider = messageProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ClassVideoManagerImpl get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6135);
        if (proxy.isSupported) {
            return (ClassVideoManagerImpl) proxy.result;
        }
        // Construction must come first because appId is a constructor argument; the three field
        // injections follow, and every get() returns a new manager.
        ClassVideoManagerImpl instance = newInstance(appIdProvider.get());
        ClassVideoInjector.injectRepo(instance, repoProvider.get());
        ClassVideoInjector.injectMessage(instance, messageProvider.get());
        ClassVideoInjector.injectConfig(instance, configProvider.get());
        return instance;
    }

    /**
     * Only captures the providers; nothing is resolved until get() is called.
     */
    public static ClassVideoFactory create(
            javax.inject.Provider<String> appIdProvider,
            javax.inject.Provider<ClassVideoRepository> repoProvider,
            javax.inject.Provider<MessageBus> messageProvider,
            javax.inject.Provider<VideoDataDecoder> configProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appIdProvider, repoProvider, messageProvider, configProvider}, null, changeQuickRedirect, true, 6136);
        if (proxy.isSupported) {
            return (ClassVideoFactory) proxy.result;
        }
        return new ClassVideoFactory(appIdProvider, repoProvider, messageProvider, configProvider);
    }

    /**
     * Only runs the constructor, so a manager made here directly receives none of the field
     * injections that get() performs.
     */
    public static ClassVideoManagerImpl newInstance(String appId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appId}, null, changeQuickRedirect, true, 6137);
        if (proxy.isSupported) {
            return (ClassVideoManagerImpl) proxy.result;
        }
        return new ClassVideoManagerImpl(appId);
    }
}
