package com.edu.android.daliketang.mine.feedbackpage

import androidx.lifecycle.MutableLiveData
import com.edu.android.daliketang.mine.image.ImageUploadInfo

/**
 * Stateless factory. Each call returns a new empty LiveData, so instances are never shared.
 */
object TokenDataFactory : Function0<MutableLiveData<ImageUploadInfo>> {
    override fun invoke() = create()
    private fun create() = MutableLiveData<ImageUploadInfo>()
}
