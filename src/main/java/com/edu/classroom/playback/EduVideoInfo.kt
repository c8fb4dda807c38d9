/*
 * Holds one user's video id, start time and duration.
 */
package com.edu.classroom.playback

data class EduVideoInfo(val userId: String, var vid: String, var startTime: Long, var duration: Long)
