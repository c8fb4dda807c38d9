/*
 * Lets callers add or remove PlayerListener instances that receive playback events.
 */
package com.edu.classroom.playback

interface PlayerListenerRegistry {

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)
}
