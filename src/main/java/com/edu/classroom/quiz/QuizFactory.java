/*
 * Builds a ClassroomQuizBuilder for dependency injection. createQuiz pulls an id from its provider
 * and constructs the builder with it. It then fills four fields through QuizMembersInjector from
 * the message, repository, decoder and courseware-API providers. The static create and
 * createWithId methods construct the factory and the bare builder. Each of those three methods
 * first asks PatchProxy, and when the result reports isSupported it returns that result instead of
 * running its own body. The factory holds only the five providers, so every get call yields a new
 * builder.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.quiz.factory.QuizRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizFactory implements Factory<ClassroomQuizBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<String> idProvider;

  private final Provider<MessageBus> messageProvider;

  private final Provider<QuizRepository> quizProvider;

  private final Provider<QuizDataDecoder> coursewareServiceProvider;

  private final Provider<CoursewareApi2> coursewareApiProvider;

  public QuizFactory(Provider<String> idProvider, Provider<MessageBus> messageProvider,
      Provider<QuizRepository> quizProvider,
      Provider<QuizDataDecoder> coursewareServiceProvider,
      Provider<CoursewareApi2> coursewareApiProvider) {
    this.idProvider = idProvider;
    this.messageProvider = messageProvider;
    this.quizProvider = quizProvider;
    this.coursewareServiceProvider = coursewareServiceProvider;
    this.coursewareApiProvider = coursewareApiProvider;
  }

  @Override
  public ClassroomQuizBuilder get() {
    // Delegates to createQuiz so injection and direct callers share one construction path,
    // including its PatchProxy check.
    return createQuiz();
  }

  public static QuizFactory create(Provider<String> idProvider,
      Provider<MessageBus> messageProvider, Provider<QuizRepository> quizProvider,
      Provider<QuizDataDecoder> coursewareServiceProvider,
      Provider<CoursewareApi2> coursewareApiProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{idProvider, messageProvider, quizProvider, coursewareServiceProvider, coursewareApiProvider}, null, changeQuickRedirect, true, 9098);
    if (result.isSupported) {
      return (QuizFactory) result.result;
    }
    return new QuizFactory(idProvider, messageProvider, quizProvider, coursewareServiceProvider, coursewareApiProvider);
  }

  public static ClassroomQuizBuilder createWithId(String id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 9099);
    if (result.isSupported) {
      return (ClassroomQuizBuilder) result.result;
    }
    return new ClassroomQuizBuilder(id);
  }

  public ClassroomQuizBuilder createQuiz() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9097);
    if (result.isSupported) {
      return (ClassroomQuizBuilder) result.result;
    }
    // The id is fetched first because the builder's constructor needs it. The four injections that
    // follow all write BaseQuizManager fields, so ClassroomQuizBuilder is passed here through that
    // supertype. Each provider is called once per builder.
    ClassroomQuizBuilder instance = createWithId(idProvider.get());
    QuizMembersInjector.injectMessageManager(instance, messageProvider.get());
    QuizMembersInjector.injectQuizRepository(instance, quizProvider.get());
    QuizMembersInjector.injectQuizDataDecoder(instance, coursewareServiceProvider.get());
    QuizMembersInjector.injectCoursewareApi(instance, coursewareApiProvider.get());
    return instance;
  }
}
