/*
 * Singleton BaseLogger set up with the audio_follow and audio_follow_log names.
 */
package com.edu.classroom.follow.control

import com.edu.classroom.base.log.BaseLogger

object AudioFollowLog : BaseLogger("audio_follow", "audio_follow_log")
