/*
 * Gives the live-class form of the vote screen. It gets a VoteSyncViewModel from an injected
 * factory and reports that it is not playback. On attach it binds itself to the LiveVoteCallback
 * host.
 */
package com.edu.classroom.vote.ui

import android.content.Context

import androidx.lifecycle.ViewModelProviders

import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.vote.ui.viewmodel.BaseVoteViewModel
import com.edu.classroom.vote.ui.viewmodel.VoteSyncViewModel
import com.edu.classroom.vote.ui.callback.LiveVoteCallback

import javax.inject.Inject

class LiveVoteFragment : VoteFragment() {
    @Inject
    lateinit var viewModelFactoryLive: ViewModelFactory<VoteSyncViewModel>

    private var tag = ""

    override fun createViewModel(): BaseVoteViewModel {
        // ViewModelProviders scopes the model to this fragment, so repeated calls return the same
        // instance until the fragment is destroyed.
        return ViewModelProviders.of(this, viewModelFactoryLive).get(VoteSyncViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is looked up again on each attach, and this fragment is bound to it.
        HostFinder.findHost(LiveVoteCallback::class.java, this).bind(this)
    }

    override fun isPlayback(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): LiveVoteFragment {
            return LiveVoteFragment()
        }
    }
}
