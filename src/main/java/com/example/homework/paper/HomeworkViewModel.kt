package com.example.homework.paper

import androidx.lifecycle.MutableLiveData
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.example.homework.api.IHomeworkPaperApi
import com.example.homework.viewitem.ExamMainViewItem
import belbevio.EcHomeworkV1ListUserResponse
import belbevio.ErrNo
import io.reactivex.functions.Consumer

/**
 * The homework list screen's state (ExamMainFragment): loading flag, the list rows and the last
 * error.
 */
class HomeworkViewModel : BaseDisposableViewModel() {

    val loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val data: MutableLiveData<MutableList<AllFeedBaseViewItem>> by lazy {
        MutableLiveData<MutableList<AllFeedBaseViewItem>>().apply {
            // This runs on the first read of data, so that read also sets loading to true.
            showLoading()
        }
    }

    val error: MutableLiveData<Throwable> by lazy {
        MutableLiveData<Throwable>()
    }

    fun showLoading() {
        // Setting value works only on the main thread, per LiveData.
        loading.value = true
    }

    /**
     * Asks GET /ec/dl_homework/v1/list/user/ for the student's homework and posts one row per
     * homework, grouped by state: not submitted first, then submitted and awaiting correction,
     * then corrected; newest start time first within a group.
     */
    fun loadHomeworkList(teamId: String, sectionId: String, unitId: String) {
        loading.value = true
        val disposable = IHomeworkPaperApi.createApi()
            .queryExamListUserDataAsync(teamId, sectionId, unitId)
            .compose(ioToMainTransformer<EcHomeworkV1ListUserResponse?>())
            .subscribe(Consumer { response ->
                loading.value = false
                if (response == null || response.err_no != ErrNo.Success) {
                    error.value = Throwable(response?.err_tips ?: "empty response")
                    return@Consumer
                }
                val rows = response.homework_list
                    .sortedWith(compareBy<belbevio.HomeworkUserInfo>({ ExamMainViewItem.stateOf(it) }).thenByDescending { it.start_time ?: 0L })
                    .map { ExamMainViewItem(it) }
                data.value = rows.toMutableList<AllFeedBaseViewItem>()
            }, Consumer { throwable ->
                loading.value = false
                error.value = throwable
            })
        disposables.add(disposable)
    }
}
