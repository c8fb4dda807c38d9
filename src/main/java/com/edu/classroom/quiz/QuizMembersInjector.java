/*
 * Static setters that each copy one argument straight into one BaseQuizManager field, with no null
 * check: messageDispatcher, repo, quizDataDecoder and coursewareManager. Both quiz factories call
 * all four on every builder they create. Each InjectedFieldSignature string names the field its
 * method writes.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.quiz.factory.QuizRepository;

import dagger.internal.InjectedFieldSignature;

public final class QuizMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManager.messageDispatcher")
  public static void injectMessageManager(BaseQuizManager instance,
      MessageBus messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManager.repo")
  public static void injectQuizRepository(BaseQuizManager instance, QuizRepository repo) {
    instance.repo = repo;
  }

  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManager.quizDataDecoder")
  public static void injectQuizDataDecoder(BaseQuizManager instance,
      QuizDataDecoder quizDataDecoder) {
    instance.quizDataDecoder = quizDataDecoder;
  }

  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManager.coursewareManager")
  public static void injectCoursewareApi(BaseQuizManager instance, CoursewareApi2 coursewareApi) {
    // The parameter is named coursewareApi, but the field it fills is coursewareManager.
    instance.coursewareManager = coursewareApi;
  }
}
