/*
 * Start and finish notifications, passed to DoodleController.attach and BoardSyncListener.onSync.
 */
package com.edu.classroom.board.listener

interface TaskCallback {
    fun onStart()

    fun onFinish()
}
