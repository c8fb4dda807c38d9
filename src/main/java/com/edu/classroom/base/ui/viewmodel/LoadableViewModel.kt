/*
 * Runs a subclass's fetchData on the IO dispatcher inside viewModelScope and publishes the result,
 * loading flag and failure through LiveData. load sets loading to true and stores the fetched
 * value in resultData. It resets loading in finally, whether fetching succeeded or threw.
 */
package com.edu.classroom.base.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.edu.classroom.base.log.ClassroomLog

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 一个通用的，可以处理错误和加载状态的VM
 */
abstract class LoadableViewModel<T : Any> : ViewModel() {

    abstract val resultData: MutableLiveData<T>

    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val errorState: MutableLiveData<Throwable> = MutableLiveData()

    val loadingLiveData: LiveData<Boolean>
        get() = loadingState
    val errorLiveData: LiveData<Throwable>
        get() = errorState

    abstract suspend fun fetchData(): T

    @JvmOverloads
    open fun load(ignoreLocalError: Boolean = false): Job = viewModelScope.launch {
        loadingState.value = true
        try {
            resultData.value = withContext(Dispatchers.IO) {
                fetchData()
            }
        } catch (t: Throwable) {
            ClassroomLog.error("load failed", t)
            // With ignoreLocalError set, a failure is reported only when resultData holds no
            // earlier value, so older data stays shown without an error.
            if (!ignoreLocalError || resultData.value == null) {
                errorState.value = t
            }
        } finally {
            loadingState.value = false
        }
    }
}
