/*
 * Tracks the classroom vote for one room from finite-state-machine messages on the message bus and
 * republishes it as VoteSnapshot events. enterRoom subscribes to the "fsm" topic. There each
 * message is decoded into VoteData, a new vote id resets the per-vote fields and pending requests,
 * and a changed status updates voteState. submitVote and getUserVoteRecord set submitStatus from
 * the vote service or a local record cache and publish again through publishVoteInfo. exitRoom
 * clears the cache, the fields and pending requests.
 */
package com.edu.classroom.vote.presenter

import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.model.RoomInfoProvider
import com.edu.classroom.vote.api.VoteEventLogger
import com.edu.classroom.vote.model.VoteRecord as VoteSubmitRecord
import com.edu.classroom.vote.service.VoteService
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import edu.drariza.vote.UserVoteRecord
import edu.drariza.vote.VoteData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class VotePresenter(
    private val roomId: String,
    private var voteRepo: VoteService,
    private var messageDispatcher: MessageBus
) : VoteActions {

    var voteState: VoteState? = null
    var submitStatus: SubmitStatus? = null
    var voteData: VoteData? = null

    /**
     * Id of the vote last seen on the fsm topic. It is null after clearFields, so the next message
     * with any non-empty id counts as a new vote.
     */
    private var currentVoteId: String? = null
    /**
     * Holds pending service requests so reset can dispose them when a new vote starts or the room
     * is left.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Committed submissions keyed by vote id, written only when submitVote runs with saveRecord
     * and read by getUserVoteRecord with foldUse. It survives a vote change and is emptied only by
     * release.
     */
    private val voteRecords: HashMap<String, VoteSubmitRecord> = HashMap()

    private val voteInfoSubject: PublishSubject<VoteSnapshot> = PublishSubject.create()

    override fun onEnterBackground() {
        VoteActions.attach(this)
    }

    override fun onEnterForeground() {
        VoteActions.detach(this)
    }

    override val voteEvents: PublishSubject<VoteSnapshot>
        get() = voteInfoSubject

    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.fromAction {
            init()
        }
    }

    override fun exitRoom(): Completable {
        return Completable.fromAction {
            release()
        }
    }

    open fun init() {
        subscribeFsm()
    }

    open fun release() {
        voteRecords.clear()
        reset()
    }

    /**
     * Unlike release, keeps voteRecords. It runs for each new vote id, so requests still pending
     * for the previous vote are disposed.
     */
    private fun reset() {
        clearFields()
        disposables.clear()
    }

    fun clearFields() {
        currentVoteId = null
        voteData = null
        submitStatus = null
        voteState = null
    }

    private fun subscribeFsm() {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm?> {
            override fun onMessage(message: Fsm?) {
                if (message == null) {
                    return
                }
                // The fsm message carries the vote as encoded bytes, decoded here through the
                // generated adapter.
                val voteTempData = VoteData.ADAPTER.decode(
                    message.vote.data
                )
                // Messages without a vote id are ignored, leaving the current state and fields
                // untouched.
                if (voteTempData.vote_id.isNotEmpty()) {
                    var needPublish = false
                    // Example: after vote "a", a message for "b" resets everything, marks
                    // submission Unspecified and forces a publish even if the status equals the
                    // previous vote's.
                    if (voteTempData.vote_id != currentVoteId) {
                        VoteEventLogger.logNewVote(voteTempData.vote_id)
                        // 收到新的vote_id,重置投票状态
                        reset()
                        currentVoteId = voteTempData.vote_id
                        submitStatus = SubmitStatus.Unspecified
                        voteData = voteTempData
                        needPublish = true
                    }
                    // Statuses other than the three vote phases map to Unspecified.
                    val newState = when (message.vote.status) {
                        FsmField.FieldStatus.VoteBegin -> {
                            VoteState.VoteBegin
                        }
                        FsmField.FieldStatus.VoteEnd -> {
                            VoteState.VoteEnd
                        }
                        FsmField.FieldStatus.VoteClose -> {
                            VoteState.VoteClose
                        }
                        else -> {
                            VoteState.Unspecified
                        }
                    }
                    // A repeated message with the same id and status publishes nothing. A move
                    // from VoteBegin to VoteEnd on the same vote publishes once with the new
                    // state.
                    if (voteState != newState) {
                        voteState = newState
                        if (voteTempData.vote_id.isNotEmpty()) {
                            voteData = voteTempData
                        }
                        needPublish = true
                    }
                    if (needPublish) {
                        publishVoteInfo(voteData, voteState, submitStatus)
                    }
                }
            }
        })
    }

    /**
     * Drops the update when any part is null. For example, a submit that succeeds before the first
     * fsm message sets submitStatus but emits no snapshot.
     */
    fun publishVoteInfo(voteData: VoteData?, voteState: VoteState?, submitStatus: SubmitStatus?) {
        voteData ?: return
        voteState ?: return
        submitStatus ?: return
        VoteEventLogger.logVoteStatusNotify(voteData.vote_id, voteState.ordinal, submitStatus.ordinal)
        voteEvents.onNext(VoteSnapshot(voteData, voteState, submitStatus))
    }

    override fun submitVote(
        roomId: String,
        voteId: String,
        selection: List<Int>,
        scene: InteractiveScene,
        onSuccess: ((SubmitVoteResponse) -> Unit)?,
        onError: ((throwable: Throwable) -> Unit)?,
        saveRecord: Boolean
    ) {
        VoteEventLogger.logSubmitOption(voteId, selection, saveRecord)
        // On success the submission is optionally cached, submitStatus becomes Committed and a
        // snapshot is published before the caller's callback runs.
        val disposable = voteRepo.submitVote(roomId, voteId, selection, scene,
            {
                VoteEventLogger.logSubmitOptionSuccess(voteId, selection, saveRecord)
                if (saveRecord) {
                    VoteSubmitRecord().also {
                        it.status = SubmitStatus.Committed
                        it.voteId = voteId
                        it.selection = selection
                    }.let { record ->
                        voteRecords[voteId] = record
                    }
                }
                this.submitStatus = SubmitStatus.Committed
                publishVoteInfo(voteData, voteState, submitStatus)
                onSuccess?.invoke(it)
            },
            {
                VoteEventLogger.logSubmitOptionFailed(voteId, selection, saveRecord)
                // A null error means the server answered without a vote record.
                onError?.invoke(it ?: IllegalStateException("no vote record in the response"))
            })
        // Tracked so reset or release can dispose the request.
        disposables.add(disposable)
    }

    override fun getUserVoteRecord(
        roomId: String,
        voteId: String,
        onSuccess: ((response: GetUserVoteRecordResponse) -> Unit)?,
        onError: ((throwable: Throwable) -> Unit)?,
        foldUse: Boolean
    ) {
        VoteEventLogger.logGetVoteRecord(voteId, foldUse)
        // With foldUse the answer is built synchronously from voteRecords without calling the
        // service. A vote id with no saved record reports has_submitted false and an empty
        // selection, and submitStatus becomes UnCommitted.
        if (foldUse) {
            onSuccess?.invoke(
                GetUserVoteRecordResponse.Builder().apply {
                    has_submitted = voteRecords[voteId]?.status == SubmitStatus.Committed
                    user_vote_record = UserVoteRecord.Builder().apply {
                        vote_id = voteId
                        select_options = voteRecords[voteId]?.selection ?: arrayListOf()
                    }.build()
                    VoteEventLogger.logGetVoteRecordSuccess(
                        user_vote_record.vote_id, foldUse, has_submitted, user_vote_record.select_options
                    )
                }.build()
            )
            this.submitStatus = voteRecords[voteId]?.status ?: SubmitStatus.UnCommitted
            publishVoteInfo(voteData, voteState, submitStatus)
        } else {
            // Without foldUse the status is published as Unspecified while the request is pending,
            // then replaced by Committed or UnCommitted from has_submitted.
            this.submitStatus = SubmitStatus.Unspecified
            publishVoteInfo(voteData, voteState, submitStatus)
            val disposable = voteRepo.getVoteRecord(roomId, voteId,
                {
                    // The caller's callback runs before submitStatus is updated and published, the
                    // reverse of the order in the submitVote success path.
                    onSuccess?.invoke(it)
                    this.submitStatus = when (it.has_submitted) {
                        true -> {
                            SubmitStatus.Committed
                        }
                        false -> {
                            SubmitStatus.UnCommitted
                        }
                    }
                    publishVoteInfo(voteData, voteState, submitStatus)
                    VoteEventLogger.logGetVoteRecordSuccess(
                        voteId, foldUse, it.has_submitted, it.user_vote_record?.select_options ?: arrayListOf()
                    )
                },
                {
                    VoteEventLogger.logGetVoteRecordFailed(voteId, foldUse)
                    onError?.invoke(it ?: IllegalStateException("no vote record in the response"))
                })
            disposables.add(disposable)
        }
    }

}
