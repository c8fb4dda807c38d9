/*
 * Sets the appLog field of BaseMaskFragment to the given EventSink by direct assignment, with no
 * null check.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.base.config2.EventSink;

import dagger.internal.InjectedFieldSignature;

public final class BaseMaskFragmentInjector {
    @InjectedFieldSignature("com.edu.classroom.teach.component.mask.BaseMaskFragment.appLog")
    public static void injectAppLogger(BaseMaskFragment baseMaskFragment, EventSink eventSink) {
        baseMaskFragment.appLog = eventSink;
    }
}
