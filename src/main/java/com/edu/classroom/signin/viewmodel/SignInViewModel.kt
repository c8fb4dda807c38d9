/*
 * Exposes a room's sign-in state to the UI as LiveData, fed from SignStateStore. At creation it
 * subscribes to the store's state and submit streams, then loads the sign record for the injected
 * roomId. submitSign sends a submission, and its response or failure lands in submitResult or
 * submitError. Each subscription is added to compositeDisposable. Record and submit failures reach
 * observers as a new empty Exception, not the original throwable.
 */
package com.edu.classroom.signin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.signin.store.SignStateStore
import com.edu.classroom.signin.status.SignStatus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.Scene
import edu.drariza.signin.SubmitSignResponse
import javax.inject.Inject
import javax.inject.Named

class SignInViewModel @Inject constructor(
    val roomManager: RoomSession2,
    private val signInManager: SignStateStore,
    @Named("roomId") val roomId: String
) : DisposableViewModel() {

    companion object {
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Holds has_submitted from the latest sign record and stays null until the first record
     * arrives.
     */
    private val _hasSubmitted = MutableLiveData<Boolean>()
    val hasSubmitted: LiveData<Boolean>
        get() = _hasSubmitted

    /**
     * Set only when loading the sign record fails.
     */
    private val _signError = MutableLiveData<Exception>()
    val signInError: LiveData<Exception>
        get() = _signError

    private val _doSignInResult = MutableLiveData<SubmitSignResponse>()
    val submitResult: LiveData<SubmitSignResponse>
        get() = _doSignInResult

    private val _submitError = MutableLiveData<Exception>()
    val submitError: LiveData<Exception>
        get() = _submitError

    /**
     * Carries every distinct value that the store's submitSubject emits, typed Any.
     */
    private val _signUpdate = MutableLiveData<Any>()
    val signUpdate: LiveData<Any>
        get() = _signUpdate

    // 返回的签到状态
    private val _signStatus = MutableLiveData<SignStatus>()
    val signStatus: LiveData<SignStatus>
        get() = _signStatus

    /**
     * Kotlin runs initializers in textual order, so this block must follow the LiveData fields,
     * which must exist before the subscriptions and the first load write to them.
     */
    init {
        // distinctUntilChanged drops a status equal to the previous one, so SIGN_ON followed by
        // SIGN_ON sets signStatus once.
        compositeDisposable.add(
            signInManager.signStateSubject.distinctUntilChanged()
                .subscribe(
                    {
                        // When the proxy reports isSupported, the value is not forwarded to
                        // _signStatus.
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10972).isSupported) {
                            return@subscribe
                        }
                        _signStatus.value = it
                    },
                    SignStatusErrorLogger
                )
        )
        compositeDisposable.add(
            signInManager.submitSubject.distinctUntilChanged()
                .subscribe(
                    {
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10974).isSupported) {
                            return@subscribe
                        }
                        _signUpdate.value = it
                    },
                    SignUpdateErrorLogger
                )
        )
        // The first record request starts during construction and uses the injected roomId.
        loadSignRecord(roomId)
    }

    fun loadSignRecord(roomId: String) {
        if (PatchProxy.proxy(arrayOf(roomId), this, quickRedirect, false, 10968).isSupported) {
            return
        }
        // The scene is fixed to Scene.SceneLive, and callers cannot choose another.
        requestSignRecord(roomId, Scene.SceneLive)
    }

    private fun requestSignRecord(roomId: String, scene: Scene) {
        if (PatchProxy.proxy(arrayOf(roomId, scene), this, quickRedirect, false, 10969).isSupported) {
            return
        }
        compositeDisposable.add(
            signInManager.getSignRecord(roomId, scene)
                .subscribe(
                    {
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10976).isSupported) {
                            return@subscribe
                        }
                        // A later load overwrites this value, so observers see the most recent
                        // record.
                        _hasSubmitted.value = it.has_submitted
                    },
                    {
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10977).isSupported) {
                            return@subscribe
                        }
                        // The throwable itself is dropped, and observers learn only that loading
                        // failed.
                        _signError.value = Exception()
                    }
                )
        )
    }

    fun submitSign(roomId: String) {
        if (PatchProxy.proxy(arrayOf(roomId), this, quickRedirect, false, 10970).isSupported) {
            return
        }
        // Submissions also always use Scene.SceneLive.
        requestSubmitSign(roomId, Scene.SceneLive)
    }

    private fun requestSubmitSign(roomId: String, scene: Scene) {
        if (PatchProxy.proxy(arrayOf(roomId, scene), this, quickRedirect, false, 10971).isSupported) {
            return
        }
        compositeDisposable.add(
            signInManager.submitSign(roomId, scene)
                .subscribe(
                    {
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10978).isSupported) {
                            return@subscribe
                        }
                        // Each successful response replaces the previous one in submitResult.
                        _doSignInResult.value = it
                    },
                    {
                        if (PatchProxy.proxy(arrayOf(it), this, quickRedirect, false, 10979).isSupported) {
                            return@subscribe
                        }
                        // As with record loading, the throwable is dropped and observers get only
                        // a new empty Exception.
                        _submitError.value = Exception()
                    }
                )
        )
    }
}
