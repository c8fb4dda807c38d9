/*
 * Creates a new, empty CompositeDisposable each time it is invoked, for use as a lazy initializer.
 */
package com.edu.classroom.signin.ui

import io.reactivex.disposables.CompositeDisposable

internal object DisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
