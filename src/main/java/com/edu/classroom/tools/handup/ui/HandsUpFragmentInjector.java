/*
 * Fills three fields of a HandsUpFragment, one per static method, by direct assignment with no
 * proxy check and no null check. Those fields must be visible from this package for the
 * assignments to compile.
 */
package com.edu.classroom.tools.handup.ui;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.tools.handup.api.HandUpManager;
import dagger.internal.InjectedFieldSignature;

public final class HandsUpFragmentInjector {
    /**
     * The annotation records the fully qualified target field. Method names differ from their
     * fields: injectApi sets handUpSetting and injectBus sets appLog.
     */
    @InjectedFieldSignature("com.edu.classroom.tools.handup.ui.HandsUpFragment.viewModelFactory")
    public static void injectViewModelFactory(HandsUpFragment instance, ViewModelFactory<HandUpViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @InjectedFieldSignature("com.edu.classroom.tools.handup.ui.HandsUpFragment.handUpSetting")
    public static void injectApi(HandsUpFragment instance, HandUpManager handUpSetting) {
        instance.handUpSetting = handUpSetting;
    }

    @InjectedFieldSignature("com.edu.classroom.tools.handup.ui.HandsUpFragment.appLog")
    public static void injectBus(HandsUpFragment instance, EventSink appLog) {
        instance.appLog = appLog;
    }
}
