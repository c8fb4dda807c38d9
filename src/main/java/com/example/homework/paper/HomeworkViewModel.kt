package com.example.homework.paper

import androidx.lifecycle.MutableLiveData
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.viewmodel.BaseDisposableViewModel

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
}
