package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * Dagger scope: One instance per child-fragment subcomponent.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ChildFragmentScope
