/*
 * Forwards every channel lifecycle event, with its arguments unchanged, to the channel log at info
 * level.
 */
package com.edu.classroom.channel.core

import android.os.Bundle

/**
 * Records channel lifecycle events (poll channels started and closed) with their arguments.
 */
object ChannelEventTracker {
    fun track(event: String, args: Bundle?) {
        ChannelErrorLog.info(event, args)
    }
}
