/*
 * Feeds BaseVoteViewModel's LiveData from the buzzer and vote streams and forwards every buzzer
 * update. Snapshots follow VoteLogViewModel's id and status rules, with differences keyed on
 * firstSync. A new vote gets Unspecified while firstSync is true and UnCommitted afterwards, and
 * voteId is published only while firstSync is true. voteSwitch is copied as-is, only when it
 * changes. Both subscriptions pass an error consumer that discards the error.
 */
package com.edu.classroom.vote.ui.viewmodel

import android.annotation.SuppressLint
import com.edu.classroom.buzzer.control.BuzzerInfo
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.vote.presenter.VoteActions
import com.edu.classroom.vote.presenter.VoteSnapshot
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.functions.Consumer
import javax.inject.Inject

class VoteSyncViewModel @Inject
constructor(voteManager: VoteActions, buzzerManager: BuzzerManager) : BaseVoteViewModel(voteManager, buzzerManager) {

    // Stays true until the first vote snapshot has been handled.
    private var firstSync: Boolean = true

    @SuppressLint("CheckResult")
    public override fun subscribe() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                13222
            ).isSupported
        ) {
            return
        }
        this.compositeDisposable.add(this.buzzerManager.observeBuzzerInfo().subscribe(object : Consumer<BuzzerInfo> {
            override fun accept(buzzerInfo: BuzzerInfo) {
                handleBuzzerInfo(buzzerInfo)
            }

            fun handleBuzzerInfo(info: BuzzerInfo) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(info),
                        this,
                        changeQuickRedirect,
                        false,
                        13223
                    ).isSupported
                ) {
                    return
                }
                // No buzzer status is filtered out here.
                buzzerEvents.setValue(info)
            }
        }, BuzzerErrorConsumer.instance))
        this.compositeDisposable.add(this.voteManager.voteEvents.subscribe(object : Consumer<VoteSnapshot> {
            override fun accept(voteSnapshot: VoteSnapshot) {
                handleVoteSnapshot(voteSnapshot)
            }

            fun handleVoteSnapshot(snapshot: VoteSnapshot) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(snapshot),
                        this,
                        changeQuickRedirect,
                        false,
                        13224
                    ).isSupported
                ) {
                    return
                }
                if (!snapshot.voteData.vote_id.isNullOrEmpty()) {
                    if (voteData.value?.vote_id != snapshot.voteData.vote_id) {
                        // Example: while firstSync is true, id "a" gives Unspecified. A later id
                        // "b" gives UnCommitted, which lets voteSwitch update below even if the
                        // snapshot's status is Unspecified.
                        if (firstSync) {
                            voteStatus.setValue(com.edu.classroom.vote.presenter.SubmitStatus.Unspecified)
                        } else {
                            voteStatus.setValue(com.edu.classroom.vote.presenter.SubmitStatus.UnCommitted)
                        }
                        voteData.setValue(snapshot.voteData)
                        // A vote first seen after firstSync is cleared never reaches voteId.
                        if (firstSync && (snapshot.voteSwitch == com.edu.classroom.vote.presenter.VoteState.VoteBegin || snapshot.voteSwitch == com.edu.classroom.vote.presenter.VoteState.VoteEnd)) {
                            voteId.setValue(snapshot.voteData.vote_id)
                        }
                    }
                    if (voteStatus.value != snapshot.voteStatus && snapshot.voteStatus != com.edu.classroom.vote.presenter.SubmitStatus.Unspecified) {
                        voteStatus.setValue(snapshot.voteStatus)
                    }
                    // The inequality check avoids re-emitting the switch value observers already
                    // hold.
                    if (voteStatus.value != com.edu.classroom.vote.presenter.SubmitStatus.Unspecified && voteSwitch.value != snapshot.voteSwitch) {
                        voteSwitch.setValue(snapshot.voteSwitch)
                    }
                }
                // Cleared after every snapshot, including those skipped for an empty vote_id.
                firstSync = false
            }
        }, VoteErrorConsumer.instance))
    }

    // Passed as the onError handler. It casts the error to Throwable and discards it, so RxJava
    // does not report it as unhandled; the subscription still terminates on that error.
    class BuzzerErrorConsumer<T> private constructor() : Consumer<T> {
        override fun accept(t: T) {
            this.ignoreError(t as Throwable)
        }

        fun ignoreError(e: Throwable) {}

        companion object {
            @JvmField
            val instance = BuzzerErrorConsumer<Any>()
        }
    }

    // Same behaviour for the vote stream, with its own single instance.
    class VoteErrorConsumer<T> private constructor() : Consumer<T> {
        override fun accept(t: T) {
            this.ignoreError(t as Throwable)
        }

        fun ignoreError(e: Throwable) {}

        companion object {
            @JvmField
            val instance = VoteErrorConsumer<Any>()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
