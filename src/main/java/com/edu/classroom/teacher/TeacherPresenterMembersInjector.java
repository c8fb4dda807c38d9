package com.edu.classroom.teacher;

import com.edu.classroom.TextureViewPublisher;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets TeacherPresenter.textureViewPublisher; TeacherPresenterFactory calls it right after
 * construction.
 */
public final class TeacherPresenterMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.teacher.TeacherPresenter.textureViewPublisher")
  public static void injectService(TeacherPresenter instance, TextureViewPublisher service) {
    instance.apertureProvider = service;
  }
}
