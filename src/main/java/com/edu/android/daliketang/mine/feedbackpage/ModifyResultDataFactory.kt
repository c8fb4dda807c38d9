/*
 * Lazy initializer that yields a new, empty LiveData, to which the view model publishes each
 * update-info response.
 */
package com.edu.android.daliketang.mine.feedbackpage

import androidx.lifecycle.MutableLiveData
import belbevio.EcStudentV1UpdateResponse

object ModifyResultDataFactory : Function0<MutableLiveData<EcStudentV1UpdateResponse>> {
    override fun invoke() = create()
    private fun create() = MutableLiveData<EcStudentV1UpdateResponse>()
}
