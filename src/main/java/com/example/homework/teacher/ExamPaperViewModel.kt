/*
 * Fetches an exam paper for a homework id through the homework paper API and publishes each
 * non-null response into a lazily created LiveData that callers observe as data.
 */
package com.example.homework.teacher

import androidx.lifecycle.MutableLiveData
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.example.homework.api.IHomeworkPaperApi
import belbevio.EcHomeworkV1StartResponse
import io.reactivex.functions.Consumer

class ExamPaperViewModel : BaseDisposableViewModel(){

    private val dataLazy = lazy { MutableLiveData<EcHomeworkV1StartResponse>() }

    val data by dataLazy

    fun loadExamPaper(homeworkId: String) {
        // The subscription is kept in the inherited disposables collection, and errors are only
        // printed, so a failed request leaves data holding its previous value.
        disposables.add(
            IHomeworkPaperApi.createApi().queryExamPaperDataAsync(homeworkId = homeworkId)
                .compose(ioToMainTransformer())
                .subscribe(Consumer { it?.let { postResponse(it) } }, Consumer { it.printStackTrace() })
        )
    }

    private fun postResponse(response: EcHomeworkV1StartResponse) {
        data.postValue(response)
    }

}
