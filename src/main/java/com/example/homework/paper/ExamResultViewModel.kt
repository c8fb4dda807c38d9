/*
 * Loads one student's exam result, either from the result API by homework id or by assembling it
 * from the class-wide analysis held in HomeworkPageLiveData. It publishes the outcome through the
 * loading, analysisInfoData and error LiveData. Both paths end in handleResultData, which checks
 * the response's error fields before publishing. Network subscriptions are collected in the
 * inherited disposables.
 */
package com.example.homework.paper

import androidx.lifecycle.MutableLiveData
import com.edu.android.common.utils.EcLogger
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.example.homework.api.IHomeworkResultApi
import com.example.homework.teacher.HomeworkPageLiveData
import com.example.homework.util.HomeworkModule
import belbevio.EcHomeworkV1AnalysisUserResponse
import belbevio.ErrNo
import belbevio.HomeworkAnalysisUserInfo

class ExamResultViewModel : BaseDisposableViewModel() {


    val loading by lazy { MutableLiveData<Boolean>() }

    val analysisInfoData by lazy { MutableLiveData<EcHomeworkV1AnalysisUserResponse>() }

    val error by lazy { MutableLiveData<Throwable>() }

    /**
     * A null response is dropped. Both the success and error paths clear the loading flag.
     */
    fun loadData(homeworkId: String, showLoading: Boolean) {
        if (showLoading) {
            // When showLoading is false the flag is never set to true, but both callbacks still
            // post false.
            loading.postValue(true)
        }
        HomeworkModule.info("Homework Result loadData - homework_id - $homeworkId")
        val disposable = IHomeworkResultApi.createApi()
                .queryExamPaperResultAsync(homeworkId)
                .compose(ioToMainTransformer())
                .subscribe({
                    loading.postValue(false)
                    if (it != null) {
                        handleResultData(it)
                    }
                }, {
                    loading.postValue(false)
                    error.postValue(it)
                    HomeworkModule.error("Homework result loadData - fail - throwable - $it")
                    it.printStackTrace()

                })

        // Added to the inherited disposables so it can be disposed together with the view model's
        // other subscriptions.
        disposables.add(disposable)

    }


    fun loadUserResult(userId: String) {
        // forEach does not stop at a match, so if user_list holds the same user_id twice, the last
        // entry wins. Nothing is published when the page data is absent or has no such user.
        var userResult: HomeworkAnalysisUserInfo? = null
        //分析试卷答题情况
        HomeworkPageLiveData.instance.value?.let { result ->
            result.user_list.forEach {
                if (it.user_id == userId) {
                    userResult = it
                }
            }
        }

        if (userResult == null) return

        //构造 EcHomeworkV1AnalysisUserResponse
        val ecHomeresult = EcHomeworkV1AnalysisUserResponse.Builder()
                .err_no(HomeworkPageLiveData.instance.value?.err_no)
                .err_tips(HomeworkPageLiveData.instance.value?.err_tips)
                .right_num(userResult!!.right_num)
                .pending_num(userResult!!.pending_num)
                .correction_num(userResult!!.correction_num)
                .total_questions(HomeworkPageLiveData.instance.value?.total_questions)
                .coins(0)
                .correct_rate(userResult!!.correct_rate)
                .submit_time(userResult!!.submit_time)
                .cost_time(userResult!!.cost_time)
                .questions(HomeworkPageLiveData.instance.value?.questions)
                .submits(userResult!!.submits)
                .corrections(userResult!!.corrections)
                .item_id(0)
                .answer_id(0)
                .current_correct(0)
                .current_coins(0)
                .build()

        handleResultData(ecHomeresult)
    }


    private fun handleResultData(result: EcHomeworkV1AnalysisUserResponse) {
        // A response counts as failed when err_no is not Success, or when err_tips is non-empty
        // even with Success. The error posted is a bare Throwable, so observers get no message.
        if (result.err_no != ErrNo.Success || result.err_tips.isNotEmpty()) {
            error.postValue(Throwable())
            HomeworkModule.error("ExamResultViewModel - handleResultData fail - err_no - ${result.err_no.value} - err_tip - ${result.err_tips}")
            return
        }

        // Set through value rather than postValue, so this has to run on the main thread, as
        // LiveData requires for setValue.
        analysisInfoData.value = result
    }
}
