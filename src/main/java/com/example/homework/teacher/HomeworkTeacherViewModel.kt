/*
 * Fetches the team analysis for one homework and publishes it into the shared
 * HomeworkPageLiveData, with loading and error flags beside it. loadHomeworkUsers raises loading
 * and requests the API. On either outcome it then clears loading: a non-null response goes to
 * processResponse, and a failure goes to error instead.
 */
package com.example.homework.teacher

import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.ToastManager
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import belbevio.EcHomeworkV1AnalysisTeamResponse
import belbevio.ErrNo

class HomeworkTeacherViewModel: BaseDisposableViewModel() {

    val loading:MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Same object as HomeworkPageLiveData.instance, so every view model shares one value.
     */
    val data:HomeworkPageLiveData by lazy { HomeworkPageLiveData.instance }

    val error:MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    fun loadHomeworkUsers(homeworkId: String){
        loading.postValue(true)
        val subscribe = IHomeworkTeacherApi.create().getHomeworkUserList(homeworkId)
            .compose(ioToMainTransformer())
            .subscribe({analysisData ->
                loading.postValue(false)
                analysisData?.let {
                    processResponse(it, homeworkId)
                }
            },{
                loading.postValue(false)
                error.postValue(it)
            })
        disposables.add(subscribe)
    }

    private fun processResponse(
        analysisData: EcHomeworkV1AnalysisTeamResponse,
        homeworkId: String
    ) {
        // A failed code alone shows nothing; the toast also needs non-empty tips, and the response
        // is published either way.
        if (analysisData.err_no != ErrNo.Success && analysisData.err_tips.isNotEmpty()) {
            ToastManager.showToast(
                BaseApplication.appContext,
                analysisData.err_tips
            )
        }
        //复用API数据
        HomeworkPageLiveData.instance.setValue(
            analysisData
        )

    }
}
