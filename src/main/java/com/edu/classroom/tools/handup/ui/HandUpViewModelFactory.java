/*
 * Creates HandUpViewModel objects from a String provider and a HandUpController provider. get
 * reads both providers and hands their values to newInstance. create only wraps providers in a new
 * factory. Each method asks PatchProxy.proxy first and returns its cast result when that result is
 * marked supported.
 */
package com.edu.classroom.tools.handup.ui;

import com.edu.classroom.tools.handup.controller.HandUpController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HandUpViewModelFactory implements Factory<HandUpViewModel> {
    public static ChangeQuickRedirect redirect;
    /**
     * Its value becomes the first constructor argument of the view model; no check on null or
     * empty strings is made here.
     */
    private final Provider<String> nameProvider;

    /**
     * Typed to the HandUpController interface, so whichever implementation the provider returns is
     * passed through unchanged.
     */
    private final Provider<HandUpController> presenterProvider;

    public HandUpViewModelFactory(Provider<String> nameProvider,
                                  Provider<HandUpController> handUpPresenterProvider) {
        this.nameProvider = nameProvider;
        this.presenterProvider = handUpPresenterProvider;
    }

    @Override
    public HandUpViewModel get() {
        PatchProxyResult ret = PatchProxy.proxy(new Object[0], this, redirect, false, 12639);
        if (!ret.isSupported) {
            // Name is read before presenter, matching the HandUpViewModel constructor order; a new
            // view model results from each call.
            return newInstance(nameProvider.get(), presenterProvider.get());
        }
        return (HandUpViewModel) ret.result;

    }

    public static HandUpViewModelFactory create(Provider<String> nameProvider,
                                                Provider<HandUpController> handUpPresenterProvider) {
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{nameProvider, handUpPresenterProvider}, null, redirect, true, 12640);
        if (!ret.isSupported) {
            return new HandUpViewModelFactory(nameProvider, handUpPresenterProvider);
        }
        return (HandUpViewModelFactory) ret.result;

    }

    public static HandUpViewModel newInstance(String name, HandUpController presenter) {
        // The argument array is name then presenter, matching the parameter list.
        PatchProxyResult ret = PatchProxy.proxy(new Object[]{name, presenter}, null, redirect, true, 12641);
        if (!ret.isSupported) {
            return new HandUpViewModel(name, presenter);
        }
        return (HandUpViewModel) ret.result;

    }
}
