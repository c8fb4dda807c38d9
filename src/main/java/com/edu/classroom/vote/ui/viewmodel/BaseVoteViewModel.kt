/*
 * Declares the LiveData that vote screens read (buzzer info, current vote id, vote data, vote
 * switch and submit status) and leaves filling them to each subclass's subscribe(). Construction
 * itself triggers subscribe(), so a subclass's subscriptions start as soon as the object is built.
 */
package com.edu.classroom.vote.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.buzzer.control.BuzzerInfo
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.vote.presenter.SubmitStatus
import com.edu.classroom.vote.presenter.VoteActions
import com.edu.classroom.vote.presenter.VoteState
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.vote.VoteData

abstract class BaseVoteViewModel(
    val voteManager: VoteActions,
    val buzzerManager: BuzzerManager
) : DisposableViewModel() {

    /**
     * Subclasses write these with setValue, which LiveData allows only on the main thread, so the
     * streams they subscribe to must deliver there.
     */
    val buzzerEvents = MutableLiveData<BuzzerInfo>()
    val voteId = MutableLiveData<String>()
    val voteData = MutableLiveData<VoteData>()
    val voteSwitch = MutableLiveData<VoteState>()
    val voteStatus = MutableLiveData<SubmitStatus>()

    abstract fun subscribe()

    override fun onCleared() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                13234
            ).isSupported
        ) {
            return
        }
        super.onCleared()
    }

    /**
     * Runs after the fields above exist, since Kotlin initializes in declaration order, but before
     * any subclass property initializer or constructor body.
     */
    init {
        this.subscribe()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
