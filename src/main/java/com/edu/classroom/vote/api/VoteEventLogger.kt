/*
 * Records vote lifecycle events through the "vote" BaseLogger's info call. The events are a new
 * vote, status notifications, option submission and its outcome, record fetches and their outcome,
 * and showing or hiding the vote view. Each method packs its arguments into an Android Bundle
 * under fixed keys and passes it with a fixed event name, so callers only pick the method that
 * matches the event.
 */
package com.edu.classroom.vote.api

import android.os.Bundle

import com.edu.classroom.base.log.BaseLogger

object VoteEventLogger : BaseLogger("vote") {

    fun logNewVote(voteId: String) {
        val bundle = Bundle().apply { putString("vote_id", voteId) }
        info("new_vote_id", bundle)
    }

    /**
     * voteSwitch and voteStatus are logged as the raw ints passed in.
     */
    fun logVoteStatusNotify(voteId: String, voteSwitch: Int, voteStatus: Int) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putInt("vote_switch", voteSwitch)
            putInt("vote_status", voteStatus)
        }
        info("notify_vote_status", bundle)
    }

    fun logSubmitOption(voteId: String, selection: List<Int>, isLocal: Boolean) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            // putIntegerArrayList takes an ArrayList, so the selection is copied into a new one;
            // an empty selection logs an empty list.
            putIntegerArrayList("option", ArrayList<Int>().apply { addAll(selection) })
            // The isLocal key is camel case, unlike the snake-case vote_id beside it.
            putBoolean("isLocal", isLocal)
        }
        info("submit_vote_option", bundle)
    }

    fun logSubmitOptionSuccess(voteId: String, selection: List<Int>, isLocal: Boolean) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putIntegerArrayList("option", ArrayList<Int>().apply { addAll(selection) })
            putBoolean("isLocal", isLocal)
        }
        info("submit_vote_option_success", bundle)
    }

    fun logSubmitOptionFailed(voteId: String, selection: List<Int>, isLocal: Boolean) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putIntegerArrayList("option", ArrayList<Int>().apply { addAll(selection) })
            putBoolean("isLocal", isLocal)
        }
        info("submit_vote_option_failed", bundle)
    }

    fun logGetVoteRecord(voteId: String, isLocal: Boolean) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putBoolean("isLocal", isLocal)
        }
        info("get_vote_record", bundle)
    }

    fun logGetVoteRecordSuccess(voteId: String, isLocal: Boolean, hasSubmitted: Boolean, selection: List<Int>) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putBoolean("isLocal", isLocal)
            putBoolean("hasSubmitted", hasSubmitted)
            // The given selection is logged under the key rightOption, not option as in the submit
            // events.
            putIntegerArrayList("rightOption", ArrayList<Int>().apply { addAll(selection) })
        }
        info("get_vote_record_success", bundle)
    }

    fun logGetVoteRecordFailed(voteId: String, isLocal: Boolean) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
            putBoolean("isLocal", isLocal)
        }
        info("get_vote_record_failed", bundle)
    }

    /**
     * Logs only the vote id; hiding logs the same key under a different event name.
     */
    fun logShowVoteView(voteId: String) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
        }
        info("show_vote_view", bundle)
    }

    fun logHideVoteView(voteId: String) {
        val bundle = Bundle().apply {
            putString("vote_id", voteId)
        }
        info("hide_vote_view", bundle)
    }
}
