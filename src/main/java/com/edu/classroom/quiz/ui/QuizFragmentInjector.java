/*
 * Sets a QuizFragment's dependencies by writing each supplied object straight into one of its
 * fields: the view-model factory, the room id string, the event sink, the dialog shower, the
 * classroom type and the stimulate channel. Every method is static and touches only the field
 * named in its InjectedFieldSignature annotation. The methods can therefore be called in any
 * order, and a second call for the same field overwrites the first. No argument is checked, so a
 * null is stored as it is.
 */
package com.edu.classroom.quiz.ui;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.core.ClassroomType;
import com.edu.classroom.stimulate.common.StimulateChannel;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;

public final class QuizFragmentInjector {

    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.viewModelFactory")
    public static void injectViewModelFactory(QuizFragment fragment, ViewModelFactory<QuizViewModel> viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    @Named
    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.roomId")
    public static void injectQuizId(QuizFragment fragment, String roomId) {
        fragment.roomId = roomId;
    }

    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.appLog")
    public static void injectBaseDependency(QuizFragment fragment, EventSink appLog) {
        fragment.appLog = appLog;
    }

    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.toast")
    public static void injectBaseViewModel(QuizFragment fragment, DialogShower toast) {
        fragment.toast = toast;
    }

    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.scene")
    public static void injectCoreDependency(QuizFragment fragment, ClassroomType scene) {
        fragment.scene = scene;
    }

    @InjectedFieldSignature("com.edu.classroom.quiz.ui.QuizFragment.stimulateManager")
    public static void injectStimulateChannel(QuizFragment fragment, StimulateChannel stimulateManager) {
        fragment.stimulateManager = stimulateManager;
    }
}
