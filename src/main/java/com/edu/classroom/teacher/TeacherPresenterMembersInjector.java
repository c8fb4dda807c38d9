/*
 * Writes the TextureViewPublisher into TeacherPresenter's apertureProvider field with no check. A
 * null argument is stored as given, and a second call overwrites the first.
 */
package com.edu.classroom.teacher;

import com.edu.classroom.TextureViewPublisher;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets TeacherPresenter.apertureProvider; TeacherPresenterFactory calls it right after
 * construction.
 */
public final class TeacherPresenterMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teacher.TeacherPresenter.textureViewPublisher")
  public static void injectApertureProvider(TeacherPresenter instance, TextureViewPublisher apertureProvider) {
    instance.apertureProvider = apertureProvider;
  }
}
