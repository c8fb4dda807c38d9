package com.edu.android.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [ViewModel] for load data from [fetch] with loading status into [dataSource]
 *
 * @param T: loaded data type
 *
 * @property dataSource MutableLiveData
 * @property loading LiveData<Boolean>
 * @property error LiveData<Throwable>
 */
abstract class BaseLoadViewModel<T> : ViewModel() {

    val loadingState = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> get() = loadingState

    val errorState = MutableLiveData<Throwable>()

    val error: LiveData<Throwable> get() = errorState

    abstract val dataSource: MutableLiveData<T>

    val data: LiveData<T>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1972)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as LiveData<T>
            }
            return dataSource
        }

    /**
     * load the data from [fetch] and update [dataSource]
     *
     * @param keepDataOnError if true, it won't update to [error] when [dataSource] has already had the data,
     *  default: false
     */
    @JvmOverloads
    fun load(keepDataOnError: Boolean = false): Job {
        val result = PatchProxy.proxy(arrayOf<Any>(keepDataOnError), this, changeQuickRedirect, false, 1973)
        if (result.isSupported) {
            return result.result as Job
        }
        // Each call starts a new coroutine in viewModelScope, so it is cancelled when the
        // ViewModel is cleared. Overlapping calls are not merged, and each one writes its own
        // result.
        return viewModelScope.launch {
            loadingState.value = true

            try {
                try {
                    // fetch runs inside withContext, and its result is handed to dataSource back
                    // in the launching coroutine.
                    dataSource.value = withContext(Dispatchers.IO) {
                        fetch()
                    }
                } catch (ex: Throwable) {
                    Logger.e("load failed: $ex")
                    // With keepDataOnError, a failure is dropped only when earlier data exists.
                    // With no data yet, the error is still reported.
                    if (keepDataOnError && dataSource.value != null) {
                        // ignore error, hold current data
                    } else {
                        errorState.value = ex
                    }
                }
            } finally {
                // This runs on every exit path, including failure and cancellation.
                loadingState.value = false
            }
        }
    }

    abstract suspend fun fetch(): T

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
