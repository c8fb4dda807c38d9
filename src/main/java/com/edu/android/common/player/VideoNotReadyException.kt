/*
 * Signals that a prepare failed through the engine's status-exception callback.
 */
package com.edu.android.common.player

class VideoNotReadyException(status: Int) :
        Exception("video is not ready: status = $status")
