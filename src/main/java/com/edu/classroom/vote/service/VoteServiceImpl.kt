/*
 * Carries out the vote operations through a network API taken from the classroom configuration.
 * Each call builds a request message, runs it on the RxJava I/O scheduler and sends the result to
 * the optional callbacks on the Android main thread. The returned Disposable lets the caller stop
 * delivery.
 */
package com.edu.classroom.vote.service

import android.annotation.SuppressLint

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.vote.api.VoteApi

import edu.drariza.common.InteractiveScene
import edu.drariza.vote.GetUserVoteRecordRequest
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.SubmitVoteRequest
import edu.drariza.vote.SubmitVoteResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class VoteServiceImpl @Inject constructor() : VoteService {
    /**
     * Created when the instance is built, from the network service held by the shared classroom
     * configuration.
     */
    private val voteApi: VoteApi = ClassroomConfig.instance.networkService.create(VoteApi::class.java)

    @SuppressLint("CheckResult")
    override fun submitVote(roomId: String, voteId: String, selection: List<Int>, scene: InteractiveScene
    , onSuccess: ((SubmitVoteResponse) -> Unit)?, onError: ((Throwable?) -> Unit)?): Disposable {
        // The request holds the room, the vote, the chosen options as given and the interactive
        // scene.
        val req = SubmitVoteRequest.Builder()
            .room_id(roomId)
            .vote_id(voteId)
            .select_options(selection)
            .interactive_scene(scene)
            .build()
        return voteApi.submitVote(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response without a vote record counts as a failure
                if (it.user_vote_record != null) {
                    onSuccess?.invoke(it)
                } else {
                    // The error callback gets null here instead of a Throwable, so handlers must
                    // accept null to tell this case apart from a network error.
                    onError?.invoke(null)
                }
            }, {
                it.printStackTrace()
                onError?.invoke(it)
            })
    }

    @SuppressLint("CheckResult")
    override fun getVoteRecord(roomId: String, voteId: String, onSuccess: ((GetUserVoteRecordResponse) -> Unit)?, onError: ((Throwable?) -> Unit)?): Disposable {
        val req = GetUserVoteRecordRequest.Builder()
            .room_id(roomId)
            .vote_id(voteId)
            .build()
        return voteApi.getVoteRecord(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Unlike submitVote, the response is passed on without checking its content.
                onSuccess?.invoke(it)
            }, {
                it.printStackTrace()
                onError?.invoke(it)
            }
            )
    }

    companion object
}
