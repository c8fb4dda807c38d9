/*
 * Defines the vote presenter contract on top of RoomLifecycle: submitting a selection and fetching
 * a user's vote record, each reporting through optional callbacks, plus a PublishSubject of
 * VoteSnapshot events. The companion keeps one process-wide set of presenters marked as
 * backgrounded.
 */
package com.edu.classroom.vote.presenter

import com.edu.classroom.room.RoomLifecycle
import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteResponse
import io.reactivex.subjects.PublishSubject

/**
 * ClassName  VoteActions
 */
interface VoteActions : RoomLifecycle {
    fun submitVote(
        roomId: String,
        voteId: String,
        selection: List<Int>,
        classroomType: InteractiveScene,
        onComplete: ((SubmitVoteResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        isLocal: Boolean
    )

    fun getUserVoteRecord(
        roomId: String,
        voteId: String,
        onComplete: ((GetUserVoteRecordResponse) -> Unit)?,
        onError: ((Throwable) -> Unit)?,
        isLocal: Boolean
    )

    val voteEvents: PublishSubject<VoteSnapshot>

    /**
     * The presenters of rooms now in the background (attach on entering it, detach on leaving it).
     */
    companion object {
        // Every accessor locks on this set's own monitor. Because it is a set, attaching twice
        // keeps one entry, and detaching an absent presenter does nothing.
        private val backgrounded = LinkedHashSet<VoteActions>()

        @JvmStatic
        fun attach(actions: VoteActions) {
            synchronized(backgrounded) { backgrounded.add(actions) }
        }

        @JvmStatic
        fun detach(actions: VoteActions) {
            synchronized(backgrounded) { backgrounded.remove(actions) }
        }

        @JvmStatic
        fun isInBackground(actions: VoteActions): Boolean = synchronized(backgrounded) { actions in backgrounded }
    }
}
