package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * Dagger scope: One instance per classroom screen component (the live or playback fragment).
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassroomUiScope
