/*
 * Implements StimulateListener with empty callbacks, so wrappers passed to it are never tracked
 * and no player listener is ever attached.
 */
package com.edu.classroom.player.wrapper

import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import javax.inject.Inject

class NoOpWrapperRegistry @Inject constructor() : StimulateListener {
  override fun onStimulateStart(wrapper: PlayerListenerAdapter) {}

  override fun onStimulateEnd(wrapper: PlayerListenerAdapter) {}
}
