/*
 * Assigns five dependencies directly to StudentLiveFragment fields, one static method per field,
 * and each method's annotation names the field it writes. The view-model factory is typed to
 * StudentLiveViewModel. The other methods set the image-cache settings and the dark-status,
 * feedback and group-authorisation sources. Nothing is validated: null is stored as given, and a
 * repeated call overwrites the earlier value.
 */
package com.edu.classroom.teach;

import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.feedback.submit.FeedbackProvider;
import com.edu.classroom.auth.api.GroupAuthSource;
import com.edu.classroom.teach.viewmodel.StudentLiveViewModel;
import com.edu.classroom.tools.dark.state.DarkStatusSource;

import dagger.internal.InjectedFieldSignature;

public final class StudentLiveFragmentInjector {
    /**
     * The factory's type parameter ties it to StudentLiveViewModel, so a factory for another
     * view-model type cannot be assigned here.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.StudentLiveFragment.viewModelFactory")
    public static void injectViewModelFactory(StudentLiveFragment studentLiveFragment, ViewModelFactory<StudentLiveViewModel> viewModelFactory) {
        studentLiveFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * settings receives an ImageCacheConfig; the method is named after the field, not after the
     * type it stores.
     */
    @InjectedFieldSignature("com.edu.classroom.teach.StudentLiveFragment.settings")
    public static void injectSettings(StudentLiveFragment studentLiveFragment, ImageCacheConfig imageCacheConfig) {
        studentLiveFragment.settings = imageCacheConfig;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.StudentLiveFragment.darkStatusSource")
    public static void injectDarkStatusSource(StudentLiveFragment studentLiveFragment, DarkStatusSource darkStatusSource) {
        studentLiveFragment.darkStatusSource = darkStatusSource;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.StudentLiveFragment.feedbackProvider")
    public static void injectFeedbackProvider(StudentLiveFragment studentLiveFragment, FeedbackProvider feedbackProvider) {
        studentLiveFragment.feedbackProvider = feedbackProvider;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.StudentLiveFragment.groupAuthSource")
    public static void injectGroupAuthSource(StudentLiveFragment studentLiveFragment, GroupAuthSource groupAuthSource) {
        studentLiveFragment.groupAuthSource = groupAuthSource;
    }
}
