/*
 * Single-method hook that is handed a LiveVoteFragment through bind.
 */
package com.edu.classroom.vote.ui.callback

import com.edu.classroom.vote.ui.LiveVoteFragment

interface LiveVoteCallback {

    fun bind(fragment: LiveVoteFragment)
}
