/*
 * Holds the current user's raised-hand state for the UI and lets the UI request a hand-up. The
 * state can change in two ways. The init block copies each UserHandUpAttr that HandUpController
 * pushes, and requestHandUp sets the state to true when the request succeeds. Both paths write
 * only on a change. Every body runs only when PatchProxy.proxy returns isSupported false.
 */
package com.edu.classroom.tools.handup.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.tools.handup.analytics.HandUpLogger
import com.edu.classroom.tools.handup.controller.HandUpController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.user.UserHandUpAttr
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named

class HandUpViewModel @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val handUpManager: HandUpController
) : DisposableViewModel() {
    private val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loading

    private val errorState = MutableLiveData<Throwable>()
    val errorData: LiveData<Throwable> = errorState

    /**
     * Stays null until the first attribute or successful request writes a value, so observers see
     * null before any state is known.
     */
    private val handUpState = MutableLiveData<Boolean?>()
    val handUpStateData: LiveData<Boolean?> = handUpState

    /**
     * Error handler for the attribute stream. Under Rx rules an error ends that subscription, so
     * after this prints the trace no further hand-up updates arrive.
     */
    private object ErrorPrinter : Consumer<Throwable> {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        override fun accept(e: Throwable) {
            logError(e)
        }

        fun logError(e: Throwable) {
            if (PatchProxy.proxy(arrayOf(e), this, patchRedirect, false, 12636).isSupported) {
                return
            }
            e.printStackTrace()
        }
    }

    init {
        // hide() passes the subject on as a plain Observable, and the disposable joins
        // compositeDisposable from the base class. For example, if the state is true and an
        // attribute with is_hand_up false arrives, the values differ and false is stored.
        handUpManager.handUpAttrSubject.hide()
            .subscribe(Consumer<UserHandUpAttr> {
                if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 12635).isSupported) {
                    return@Consumer
                }
                if (it.is_hand_up != handUpState.value) {
                    handUpState.setValue(it.is_hand_up)
                }
            }, ErrorPrinter)
            .run { compositeDisposable.add(this) }
    }

    fun requestHandUp() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 12634).isSupported) {
            return
        }
        // Both callbacks below clear loading before doing anything else, on success and on
        // failure.
        loading.setValue(true)
        handUpManager.handUp(roomId, ClassroomConfig.get().accountInfo.userId(),
            { if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 12637).isSupported) return@handUp
            loading.setValue(false)
            HandUpLogger.logHandUpSuccess()
            // If the subject already pushed true, a success leaves the state alone, so observers
            // are not notified a second time.
            if (handUpState.value != true) {
                handUpState.setValue(true)
            }
        },
            {
                if (PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 12638).isSupported) return@handUp
                loading.setValue(false)
                errorState.setValue(it)
            }
            )
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
