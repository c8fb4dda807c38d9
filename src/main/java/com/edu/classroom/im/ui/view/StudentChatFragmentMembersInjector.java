/*
 * Writes dependencies straight into four fields of a StudentChatFragment: its adapter, the
 * ViewModelFactory for StudentChatViewModel, a DialogShower and an EventSink logger. Each static
 * method is an independent plain assignment with no checks. Calls may therefore come in any order,
 * a null argument is stored as null, and a repeat call replaces the earlier value.
 */
package com.edu.classroom.im.ui.view;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.im.ui.chat.StudentChatViewModel;

import dagger.internal.InjectedFieldSignature;

public final class StudentChatFragmentMembersInjector {
    @InjectedFieldSignature("com.edu.classroom.im.ui.view.StudentChatFragment.adapter")
    public static void injectAdapter(StudentChatFragment studentChatFragment, DiffItemAdapter diffItemAdapter) {
        // The fragment fields must be visible from this package, since they are assigned directly
        // rather than through setters.
        studentChatFragment.adapter = diffItemAdapter;
    }

    @InjectedFieldSignature("com.edu.classroom.im.ui.view.StudentChatFragment.viewModelFactory")
    public static void injectViewModelFactory(StudentChatFragment studentChatFragment, ViewModelFactory<StudentChatViewModel> viewModelFactory) {
        studentChatFragment.viewModelFactory = viewModelFactory;
    }

    @InjectedFieldSignature("com.edu.classroom.im.ui.view.StudentChatFragment.uiHelper")
    public static void injectUiHelper(StudentChatFragment studentChatFragment, DialogShower dialogShower) {
        studentChatFragment.uiHelper = dialogShower;
    }

    @InjectedFieldSignature("com.edu.classroom.im.ui.view.StudentChatFragment.logger")
    public static void injectLogger(StudentChatFragment studentChatFragment, EventSink eventSink) {
        studentChatFragment.logger = eventSink;
    }
}
