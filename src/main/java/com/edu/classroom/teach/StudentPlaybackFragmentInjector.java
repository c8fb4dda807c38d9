/*
 * Assigns a ViewModelFactory for StudentPlaybackViewModel to the viewModelFactory field of
 * StudentPlaybackFragment, overwriting any earlier value and storing null if null is given.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.teach.viewmodel.StudentPlaybackViewModel;

import dagger.internal.InjectedFieldSignature;

public final class StudentPlaybackFragmentInjector {
    @InjectedFieldSignature("com.edu.classroom.teach.StudentPlaybackFragment.viewModelFactory")
    public static void injectViewModelFactory(StudentPlaybackFragment studentPlaybackFragment, ViewModelFactory<StudentPlaybackViewModel> viewModelFactory) {
        studentPlaybackFragment.viewModelFactory = viewModelFactory;
    }
}
