/*
 * Lazy initializer that yields a new, empty Boolean LiveData for the view model's avatar flag.
 */
package com.edu.android.daliketang.mine.feedbackpage

import androidx.lifecycle.MutableLiveData

object AvatarDataFactory : Function0<MutableLiveData<Boolean>> {
    override fun invoke() = create()
    private fun create() = MutableLiveData<Boolean>()
}
