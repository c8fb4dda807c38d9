/*
 * Tracks the PlayerListenerAdapter wrappers announced through StimulateListener and relays
 * SyncVideoManager events to them. A single PlayerEventDispatcher is added to the player on the
 * first start call. It is removed once an end call leaves the list empty, and the attached flag
 * prevents adding or removing it twice. The dispatcher reads the registry's wrappers list
 * directly, so each event reaches the wrappers registered at that moment, in registration order.
 */
package com.edu.classroom.player.wrapper

import com.edu.classroom.playback.PlayerListener
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.SyncVideoManager
import com.edu.classroom.playback.control.StimulateListener
import javax.inject.Inject

class WrapperRegistry @Inject constructor(
  private val player: SyncVideoManager
) : StimulateListener {
  /**
   * Tracks whether dispatcher is currently registered on player, and only attachToPlayer and
   * detachFromPlayer change it.
   */
  private var attached: Boolean = false
  private var wrappers: MutableList<PlayerListenerAdapter> = mutableListOf()
  private val dispatcher = PlayerEventDispatcher(this)

  /**
   * Attaching runs before the duplicate check, so a repeated start still leaves the dispatcher
   * attached. The list keeps one entry per wrapper, so each wrapper receives an event once.
   */
  override fun onStimulateStart(wrapper: PlayerListenerAdapter) {
    attachToPlayer()
    if (wrappers.contains(wrapper)) {
      return
    }
    wrappers.add(wrapper)
  }

  override fun onStimulateEnd(wrapper: PlayerListenerAdapter) {
    // Removing a wrapper that was never added leaves the list unchanged, but detachFromPlayer
    // still runs and detaches if the list is empty.
    wrappers.remove(wrapper)

    detachFromPlayer()
  }

  private fun attachToPlayer() {
    if (attached) {
      return
    }
    player.addListener(dispatcher)
    attached = true
  }

  // Only detaches once the last wrapper has been removed
  private fun detachFromPlayer() {
    if (!attached) {
      return
    }
    if (wrappers.isEmpty()) {
      player.removeListener(dispatcher)
      attached = false
    }
  }

  // Forwards every player event to all registered wrappers
  private class PlayerEventDispatcher(private val registry: WrapperRegistry) : PlayerListener {
    override fun onStateChanged(state: Int) {
      super.onStateChanged(state)
      registry.wrappers.forEach {
        it.onStateChanged(state)
      }
    }

    override fun onVideoChanged(teacherId: String, index: Int, time: Long) {
      registry.wrappers.forEach {
        it.onVideoChanged(teacherId, index, time)
      }
    }

    override fun onPlayStateChanged(isPlaying: Boolean, lastReason: Long) {
      registry.wrappers.forEach {
        it.onPlayStateChanged(isPlaying, lastReason)
      }
    }

    /**
     * For example, with two wrappers registered, both receive the same currentPos, the
     * earlier-registered one first.
     */
    override fun onPositionChanged(currentPos: Int) {
      registry.wrappers.forEach {
        it.onPositionChanged(currentPos)
      }
    }

    override fun onPause() {
      registry.wrappers.forEach {
        it.onPause()
      }
    }

    override fun onRateChanged(rate: Float) {
      registry.wrappers.forEach {
        it.onRateChanged(rate)
      }
    }

    override fun onResume() {
      registry.wrappers.forEach {
        it.onResume()
      }
    }

    override fun onStop() {
      registry.wrappers.forEach {
        it.onStop()
      }
    }

    override fun onStart() {
      registry.wrappers.forEach {
        it.onStart()
      }
    }

    override fun onPrepared() {
      registry.wrappers.forEach {
        it.onPrepared()
      }
    }
  }
}
