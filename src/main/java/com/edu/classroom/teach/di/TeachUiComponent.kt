/*
 * Gathers the injector, callback and listener interfaces of several classroom modules into one
 * interface: class video, courseware, chat, quiz, the stimulate module's ranking and receive
 * injectors, student lists, settings, teacher RTC and hands-up. Both the live and playback
 * components extend it, so Dagger must be able to fulfil every method these interfaces declare for
 * each of them. Either component can then be handed to any of those modules through its own
 * interface type.
 */
package com.edu.classroom.teach.di

import com.edu.classroom.classvideo.ui.inject.ClassVideoInjector
import com.edu.classroom.courseware.ui.inject.CourseWareFragmentInjector
import com.edu.classroom.im.ui.listener.StudentChatFragmentListener
import com.edu.classroom.quiz.ui.di.QuizFragmentInjector
import com.edu.classroom.stimulate.di.RankFragmentInjector
import com.edu.classroom.stimulate.di.RankListComponentProvider
import com.edu.classroom.stimulate.di.ReceiveOthersInjector
import com.edu.classroom.stimulate.di.ReceiveSelfInjector
import com.edu.classroom.student.di.StudentOnScreenFragmentCallback
import com.edu.classroom.student.di.StudentsFragmentCallback
import com.edu.classroom.teach.component.settings.injector.SettingsFragmentInjector
import com.edu.classroom.teacher.rtc.TeacherRtcListener
import com.edu.classroom.tools.handup.ui.inject.HandsUpFragmentInjector

interface TeachUiComponent :
    ClassVideoInjector,
    CourseWareFragmentInjector,
    StudentChatFragmentListener,
    QuizFragmentInjector,
    RankFragmentInjector,
    RankListComponentProvider,
    ReceiveOthersInjector,
    ReceiveSelfInjector,
    StudentsFragmentCallback,
    StudentOnScreenFragmentCallback,
    SettingsFragmentInjector,
    TeacherRtcListener,
    HandsUpFragmentInjector
