/*
 * ViewModelProvider factory that ignores the requested class and returns the VM supplied by the
 * injected dagger.Lazy, cast unchecked to T.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

class ViewModelFactory<VM : ViewModel> @Inject constructor(private val viewMode: dagger.Lazy<VM>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewMode.get() as T
    }
}
