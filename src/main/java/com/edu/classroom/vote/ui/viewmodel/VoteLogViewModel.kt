/*
 * Turns buzzer updates and vote snapshots into BaseVoteViewModel's LiveData and logs every
 * snapshot. Buzzer info is forwarded only when its switch is not BuzzerOn. A snapshot with a new
 * non-empty vote_id resets voteStatus to Unspecified and replaces voteData. After that the
 * snapshot's own status is adopted unless it is Unspecified, and voteSwitch is written only while
 * a status is known.
 */
package com.edu.classroom.vote.ui.viewmodel

import com.bytedance.common.utility.Logger
import com.edu.classroom.buzzer.control.BuzzerInfo
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.vote.presenter.VoteActions
import com.edu.classroom.vote.presenter.VoteSnapshot
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.vote.VoteData
import io.reactivex.functions.Consumer
import javax.inject.Inject

class VoteLogViewModel @Inject
constructor(voteManager: VoteActions, buzzerManager: BuzzerManager) : BaseVoteViewModel(
    voteManager,
    buzzerManager
) {

    // Like the sync model, both subscriptions are held in compositeDisposable; unlike it, every
    // new vote starts as Unspecified.
    public override fun subscribe() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                13228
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
                        13229
                    ).isSupported
                ) {
                    return
                }
                // Info whose switch is BuzzerOn is dropped here.
                if (info.buzzerSwitch != com.edu.classroom.buzzer.control.BuzzerStatus.BuzzerOn) {
                    buzzerEvents.setValue(info)
                }
            }
        }))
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
                        13230
                    ).isSupported
                ) {
                    return
                }
                // The old id is read before any update below, so the log pairs the incoming vote
                // with the one currently held.
                var sb = StringBuilder()
                sb.append("sparrow_vote viewModel: new_id:")
                sb.append(snapshot.voteData.vote_id)
                sb.append(" old_id:")
                sb.append(voteData.value?.vote_id)
                sb.append(" voteSwitch:")
                sb.append(snapshot.voteSwitch)
                sb.append(" voteStatus:")
                sb.append(snapshot.voteStatus)
                Logger.d(sb.toString())
                // Snapshots with a null or empty vote_id change nothing beyond the log line.
                if (!snapshot.voteData.vote_id.isNullOrEmpty()) {
                    // A different id means a new vote: the status resets, and voteId is published
                    // only for VoteBegin or VoteEnd. Example: with no id held, snapshot id "a" and
                    // VoteBegin give voteStatus Unspecified, voteData set and voteId "a".
                    if (voteData.value?.vote_id != snapshot.voteData.vote_id) {
                        voteStatus.setValue(com.edu.classroom.vote.presenter.SubmitStatus.Unspecified)
                        voteData.setValue(snapshot.voteData)
                        if (snapshot.voteSwitch == com.edu.classroom.vote.presenter.VoteState.VoteBegin || snapshot.voteSwitch == com.edu.classroom.vote.presenter.VoteState.VoteEnd) {
                            voteId.setValue(snapshot.voteData.vote_id)
                        }
                    }
                    // An Unspecified snapshot status never overwrites the stored one. Continuing
                    // the example, a snapshot status of UnCommitted replaces the Unspecified set
                    // above.
                    if (voteStatus.value != snapshot.voteStatus && snapshot.voteStatus != com.edu.classroom.vote.presenter.SubmitStatus.Unspecified) {
                        voteStatus.setValue(snapshot.voteStatus)
                    }
                    // voteSwitch moves only once a status is known, and VoteBegin is published as
                    // VoteEnd, so the example sets voteSwitch to VoteEnd.
                    if (voteStatus.value != com.edu.classroom.vote.presenter.SubmitStatus.Unspecified) {
                        if (snapshot.voteSwitch == com.edu.classroom.vote.presenter.VoteState.VoteBegin) {
                            voteSwitch.setValue(com.edu.classroom.vote.presenter.VoteState.VoteEnd)
                        } else {
                            voteSwitch.setValue(snapshot.voteSwitch)
                        }
                        // On VoteClose, voteData becomes an empty vote. A later snapshot carrying
                        // the closed vote's id then fails the id match above and is handled as a
                        // new vote.
                        if (voteSwitch.value == com.edu.classroom.vote.presenter.VoteState.VoteClose) {
                            voteData.setValue(
                                VoteData.Builder().apply {
                                    vote_id = ""
                                    right_options = ArrayList()
                                }.build()
                            )
                        }
                    }
                }
            }
        }))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
