/*
 * Builds a PlaybackQuizBuilder for dependency injection. It works like QuizFactory but has a sixth
 * provider. createQuiz constructs the builder from a provided id and fills the four
 * BaseQuizManager fields through QuizMembersInjector. It then sets the builder's own
 * playStatusHandler through QuizExtraMembersInjector. Each of create, createWithId and createQuiz
 * first asks PatchProxy, and when the result reports isSupported it returns that result instead of
 * its own body. Nothing is cached, so every get call asks each of the six providers again and
 * returns a new builder.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.api.quiz.QuizDataDecoder;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.quiz.factory.QuizRepository;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizFactoryWithExtra implements Factory<PlaybackQuizBuilder> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final Provider<String> idProvider;

  private final Provider<MessageBus> messageProvider;

  private final Provider<QuizRepository> quizProvider;

  private final Provider<QuizDataDecoder> coursewareServiceProvider;

  private final Provider<CoursewareApi2> coursewareApiProvider;

  /**
   * Supplies the StimulateListener that ends up in PlaybackQuizBuilder.playStatusHandler; only
   * createQuiz reads it.
   */
  private final Provider<StimulateListener> extraProvider;

  public QuizFactoryWithExtra(Provider<String> idProvider, Provider<MessageBus> messageProvider,
      Provider<QuizRepository> quizProvider,
      Provider<QuizDataDecoder> coursewareServiceProvider,
      Provider<CoursewareApi2> coursewareApiProvider, Provider<StimulateListener> extraProvider) {
    this.idProvider = idProvider;
    this.messageProvider = messageProvider;
    this.quizProvider = quizProvider;
    this.coursewareServiceProvider = coursewareServiceProvider;
    this.coursewareApiProvider = coursewareApiProvider;
    this.extraProvider = extraProvider;
  }

  @Override
  public PlaybackQuizBuilder get() {
    return createQuiz();
  }

  public static QuizFactoryWithExtra create(Provider<String> idProvider,
      Provider<MessageBus> messageProvider, Provider<QuizRepository> quizProvider,
      Provider<QuizDataDecoder> coursewareServiceProvider,
      Provider<CoursewareApi2> coursewareApiProvider,
      Provider<StimulateListener> extraProvider) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{idProvider, messageProvider, quizProvider, coursewareServiceProvider, coursewareApiProvider, extraProvider}, null, changeQuickRedirect, true, 9114);
    if (result.isSupported) {
      return (QuizFactoryWithExtra) result.result;
    }
    return new QuizFactoryWithExtra(idProvider, messageProvider, quizProvider, coursewareServiceProvider, coursewareApiProvider, extraProvider);
  }

  public static PlaybackQuizBuilder createWithId(String id) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 9115);
    if (result.isSupported) {
      return (PlaybackQuizBuilder) result.result;
    }
    return new PlaybackQuizBuilder(id);
  }

  public PlaybackQuizBuilder createQuiz() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9113);
    if (result.isSupported) {
      return (PlaybackQuizBuilder) result.result;
    }
    // The id must come first because the constructor takes it; every later step only sets fields
    // on this instance.
    PlaybackQuizBuilder instance = createWithId(idProvider.get());
    QuizMembersInjector.injectMessageManager(instance, messageProvider.get());
    QuizMembersInjector.injectQuizRepository(instance, quizProvider.get());
    QuizMembersInjector.injectQuizDataDecoder(instance, coursewareServiceProvider.get());
    QuizMembersInjector.injectCoursewareApi(instance, coursewareApiProvider.get());
    // Runs last and goes through a separate injector because its InjectedFieldSignature names a
    // field of PlaybackQuizBuilder. The other four fields are declared on BaseQuizManager.
    QuizExtraMembersInjector.injectExtraService(instance, extraProvider.get());
    return instance;
  }
}
