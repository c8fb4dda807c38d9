/*
 * Supplies PrimaryHandUpController objects and needs the same three dependencies as the secondary
 * controller: a message bus, a user state controller and a hand-up repository. get reads the
 * providers and forwards the values to newInstance. create only builds a factory around the given
 * providers. Every method asks PatchProxy.proxy first and returns its result unchanged when that
 * result is marked supported, so the normal construction runs only on the unsupported path.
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

public final class PresenterFactory implements Factory<PrimaryHandUpController> {
    /**
     * Class-wide hook passed to each proxy call; it is static, so one value governs all
     * PresenterFactory instances.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Like the other two providers, it is stored once at construction and queried again on each
     * get().
     */
    private final Provider<MessageBus> messageProvider;

    private final Provider<UserStateController> userApiProvider;

    private final Provider<HandUpRepository> handUpProvider;

    public PresenterFactory(Provider<MessageBus> messageProvider,
                            Provider<UserStateController> userApiProvider,
                            Provider<HandUpRepository> handUpProvider) {
        this.messageProvider = messageProvider;
        this.userApiProvider = userApiProvider;
        this.handUpProvider = handUpProvider;
    }

    @Override
    public PrimaryHandUpController get() {
        // Instance-level proxy call: this is passed as the target and false as the flag, and the
        // argument array is empty because get takes no parameters.
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12581);
        if (!ret.isSupported) {
            // No caching is done here: each get() constructs a fresh controller from whatever the
            // three providers return at that moment.
            return newInstance(messageProvider.get(), userApiProvider.get(), handUpProvider.get());
        }
        return (PrimaryHandUpController) ret.result;

    }

    public static PresenterFactory create(Provider<MessageBus> messageProvider,
                                          Provider<UserStateController> userApiProvider,
                                          Provider<HandUpRepository> handUpProvider) {
        // The three providers are packed in parameter order so a supported result can stand in for
        // the new factory.
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{messageProvider, userApiProvider, handUpProvider}, null, redirect, true, 12582);
        if (!ret.isSupported) {
            return new PresenterFactory(messageProvider, userApiProvider, handUpProvider);
        }
        return (PresenterFactory) ret.result;

    }

    public static PrimaryHandUpController newInstance(
            MessageBus messageBus, UserStateController userStateController, HandUpRepository handUpRepository) {
        // The argument array mirrors newInstance's parameters (message bus, user state controller,
        // repository) in that order.
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{messageBus, userStateController, handUpRepository}, null, redirect, true, 12583);
        if (!ret.isSupported) {
            return new PrimaryHandUpController(messageBus, userStateController, handUpRepository);
        }
        return (PrimaryHandUpController) ret.result;

    }
}
