/*
 * Builds SecondaryHandUpController objects from three providers: a message bus, a user state
 * controller and a hand-up repository. create wraps the providers in a new factory. get pulls one
 * value from each provider and passes them to newInstance, which calls the controller constructor.
 * Each of the three methods first calls PatchProxy.proxy, and the default path runs only when the
 * returned result is not marked supported; otherwise that result is cast and returned, and the
 * providers and constructor are skipped.
 */
package com.edu.classroom.tools.handup.controller;

import com.edu.classroom.message.MessageBus;
import com.edu.classroom.tools.handup.model.HandUpRepository;
import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<SecondaryHandUpController> {
    /**
     * The providers themselves are kept, not their values, so every get() call asks each provider
     * again.
     */
    private final Provider<MessageBus> messageProvider;

    private final Provider<UserStateController> userApiProvider;

    /**
     * Static and shared by the instance method and both static methods; every PatchProxy.proxy
     * call in the class receives it.
     */
    public static ChangeQuickRedirect redirect;
    private final Provider<HandUpRepository> handUpProvider;

    public ComponentFactory(Provider<MessageBus> messageProvider, Provider<UserStateController> userApiProvider, Provider<HandUpRepository> handUpProvider) {
        this.messageProvider = messageProvider;
        this.userApiProvider = userApiProvider;
        this.handUpProvider = handUpProvider;
    }

    @Override
    public SecondaryHandUpController get() {
        // Passes this and false with an empty argument array, where the static methods pass null
        // and true; each method passes its own integer constant.
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12584);
        if (!ret.isSupported) {
            // Providers are read in the constructor's parameter order (message bus, user state,
            // repository), and each call yields a new controller.
            return newInstance(messageProvider.get(), userApiProvider.get(), handUpProvider.get());
        }
        return (SecondaryHandUpController) ret.result;

    }

    public static ComponentFactory create(Provider<MessageBus> messageProvider, Provider<UserStateController> userApiProvider, Provider<HandUpRepository> handUpProvider) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{messageProvider, userApiProvider, handUpProvider}, null, redirect, true, 12585);
        if (!ret.isSupported) {
            return new ComponentFactory(messageProvider, userApiProvider, handUpProvider);
        }
        return (ComponentFactory) ret.result;

    }

    public static SecondaryHandUpController newInstance(MessageBus messageBus,
                                                        UserStateController userStateController, HandUpRepository handUpRepository) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{messageBus, userStateController, handUpRepository}, null, redirect, true, 12586);
        if (!ret.isSupported) {
            return new SecondaryHandUpController(messageBus, userStateController, handUpRepository);
        }
        return (SecondaryHandUpController) ret.result;

    }
}
