/*
 * Gives the replay form of the vote screen. It gets a VoteLogViewModel from an injected factory
 * and reports that it is playback. On attach it binds itself to the PlaybackVoteCallback host.
 */
package com.edu.classroom.vote.ui

import android.content.Context

import androidx.lifecycle.ViewModelProviders

import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.vote.ui.viewmodel.BaseVoteViewModel
import com.edu.classroom.vote.ui.viewmodel.VoteLogViewModel
import com.edu.classroom.vote.ui.callback.PlaybackVoteCallback

import javax.inject.Inject

class PlaybackVoteFragment : VoteFragment() {
    @Inject
    lateinit var viewModelFactoryLive: ViewModelFactory<VoteLogViewModel>

    private var tag = ""

    override fun createViewModel(): BaseVoteViewModel {
        // ViewModelProviders scopes the model to this fragment, so repeated calls return the same
        // VoteLogViewModel until the fragment is destroyed.
        return ViewModelProviders.of(this, viewModelFactoryLive).get(VoteLogViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding happens after super.onAttach, each time the fragment attaches to a host.
        HostFinder.findHost(PlaybackVoteCallback::class.java, this).bind(this)
    }

    override fun isPlayback(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PlaybackVoteFragment {
            return PlaybackVoteFragment()
        }
    }
}
