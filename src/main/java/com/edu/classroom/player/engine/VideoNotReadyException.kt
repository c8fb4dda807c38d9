/*
 * Fails a pending prepare when the engine reports a video status exception.
 */
package com.edu.classroom.player.engine

class VideoNotReadyException(status: Int)
    : Exception("video is not ready: status = $status")
