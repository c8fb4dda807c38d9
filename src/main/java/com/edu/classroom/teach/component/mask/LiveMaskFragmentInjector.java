/*
 * Fills two LiveMaskFragment fields by direct assignment: settings with an ImageCacheConfig, and
 * viewModelFactory with a factory typed to LiveMaskViewModel. Each call overwrites its field, and
 * the two methods can run in either order because they touch different fields.
 */
package com.edu.classroom.teach.component.mask;

import com.edu.classroom.base.imagecache.ImageCacheConfig;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.teach.component.mask.viewmodel.LiveMaskViewModel;

import dagger.internal.InjectedFieldSignature;

public final class LiveMaskFragmentInjector {
    @InjectedFieldSignature("com.edu.classroom.teach.component.mask.LiveMaskFragment.settings")
    public static void injectSettingsStore(LiveMaskFragment liveMaskFragment, ImageCacheConfig imageCacheConfig) {
        liveMaskFragment.settings = imageCacheConfig;
    }

    @InjectedFieldSignature("com.edu.classroom.teach.component.mask.LiveMaskFragment.viewModelFactory")
    public static void injectViewModelFactory(LiveMaskFragment liveMaskFragment, ViewModelFactory<LiveMaskViewModel> viewModelFactory) {
        liveMaskFragment.viewModelFactory = viewModelFactory;
    }
}
