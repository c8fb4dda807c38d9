package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel : ViewModel() {

    /**
     * Holds this ViewModel's subscriptions; it is disposed when the ViewModel is cleared.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    public override fun onCleared() {
        compositeDisposable.dispose()
    }
}
