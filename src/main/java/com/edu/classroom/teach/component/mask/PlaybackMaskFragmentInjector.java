/*
 * Assigns a ViewModelFactory for PlaybackMaskViewModel to the viewModelFactory field of
 * PlaybackMaskFragment, replacing any earlier value without checks.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.teach.component.mask.viewmodel.PlaybackMaskViewModel;

import dagger.internal.InjectedFieldSignature;

public final class PlaybackMaskFragmentInjector {
    @InjectedFieldSignature("com.edu.classroom.teach.component.mask.PlaybackMaskFragment.viewModelFactory")
    public static void injectViewModelFactory(PlaybackMaskFragment playbackMaskFragment, ViewModelFactory<PlaybackMaskViewModel> viewModelFactory) {
        playbackMaskFragment.viewModelFactory = viewModelFactory;
    }
}
