/*
 * Lazy initializer that yields a new, empty Throwable LiveData, which the view model fills on
 * request failures.
 */
package com.edu.android.daliketang.mine.feedbackpage

import androidx.lifecycle.MutableLiveData

object ErrorDataFactory : Function0<MutableLiveData<Throwable>> {
    override fun invoke() = create()
    private fun create() = MutableLiveData<Throwable>()
}
