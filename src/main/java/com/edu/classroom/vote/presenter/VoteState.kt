/*
 * Phases of the current vote, mapped from fsm field statuses.
 */
package com.edu.classroom.vote.presenter

enum class VoteState {
    VoteBegin, VoteEnd, VoteClose, Unspecified
}
