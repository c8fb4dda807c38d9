/*
 * Single-method hook that is handed a PlaybackVoteFragment through bind.
 */
package com.edu.classroom.vote.ui.callback

import com.edu.classroom.vote.ui.PlaybackVoteFragment

interface PlaybackVoteCallback {

    fun bind(fragment: PlaybackVoteFragment)
}
