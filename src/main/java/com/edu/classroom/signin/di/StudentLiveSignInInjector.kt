/*
 * The injection contract through which StudentLiveSignInFragment receives its dependencies.
 */
package com.edu.classroom.signin.di

import com.edu.classroom.signin.ui.StudentLiveSignInFragment

interface StudentLiveSignInInjector {
    fun inject(fragment: StudentLiveSignInFragment)
}
