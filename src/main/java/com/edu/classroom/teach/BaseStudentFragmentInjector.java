/*
 * Writes nine dependencies into BaseStudentFragment fields by direct assignment, one static method
 * per field, so the fragment can be filled after construction. Each method's annotation names the
 * exact field it writes, and that field name can differ from the method name. For example,
 * injectMessageSender fills funcAuthManager, injectAppLogger fills appLog and injectBaseUiHelper
 * fills toast. No method checks for null or for an existing value, so a repeated call overwrites
 * the field. Because the assignments are direct, the target fields must stay visible to this
 * package.
 */
package com.edu.classroom.teach;

import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.base.ui.DialogShower;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.quiz.api.QuizViewModel;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.stimulate.common.StimulateAction;
import com.edu.classroom.tools.handup.api.HandUpManager;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

public final class BaseStudentFragmentInjector {
    /**
     * boardManager receives a BoardCallback, so the field's declared type must accept that type
     * for the assignment to compile.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.boardManager")
    public static void injectBoardManager(BaseStudentFragment baseStudentFragment, BoardCallback boardCallback) {
        baseStudentFragment.boardManager = boardCallback;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.funcAuthManager")
    public static void injectMessageSender(BaseStudentFragment baseStudentFragment, RoomMessageSender roomMessageSender) {
        baseStudentFragment.funcAuthManager = roomMessageSender;
    }

    /**
     * stimulateConfigManager is filled with a StimulateAction, and handUpSetting below with a
     * HandUpManager; the parameter type, not the field name, decides what is stored.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.stimulateConfigManager")
    public static void injectStimulateAction(BaseStudentFragment baseStudentFragment, StimulateAction stimulateAction) {
        baseStudentFragment.stimulateConfigManager = stimulateAction;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.handUpSetting")
    public static void injectHandUpManager(BaseStudentFragment baseStudentFragment, HandUpManager handUpManager) {
        baseStudentFragment.handUpSetting = handUpManager;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.appLog")
    public static void injectAppLogger(BaseStudentFragment baseStudentFragment, EventSink eventSink) {
        baseStudentFragment.appLog = eventSink;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.userApi")
    public static void injectUserStateController(BaseStudentFragment baseStudentFragment, UserStateController userStateController) {
        baseStudentFragment.userApi = userStateController;
    }

    /**
     * quizManager holds the QuizViewModel passed in, replacing any earlier view model without
     * notice.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.quizManager")
    public static void injectQuizViewModel(BaseStudentFragment baseStudentFragment, QuizViewModel quizViewModel) {
        baseStudentFragment.quizManager = quizViewModel;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.toast")
    public static void injectBaseUiHelper(BaseStudentFragment baseStudentFragment, DialogShower dialogShower) {
        baseStudentFragment.toast = dialogShower;
    }

    /**
     * roomSession takes the RoomSession2 given here; as with the other fields, null is stored as
     * given.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.BaseStudentFragment.roomSession")
    public static void injectRoomManager(BaseStudentFragment baseStudentFragment, RoomSession2 roomSession2) {
        baseStudentFragment.roomSession = roomSession2;
    }
}
