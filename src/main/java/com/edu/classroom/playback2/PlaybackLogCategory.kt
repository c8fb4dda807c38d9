/*
 * Single logger built on BaseLogger with the name "playback", used by PlaybackReporter.
 */
package com.edu.classroom.playback2

import com.edu.classroom.base.log.BaseLogger

object PlaybackLogCategory : BaseLogger("playback")
