package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * Dagger scope: One instance per classroom component, i.e. per room entered.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassroomScope
