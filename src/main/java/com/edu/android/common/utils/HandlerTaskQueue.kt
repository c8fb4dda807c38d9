/*
 * Posts delayed work on the application's shared handler and keeps a lock-guarded queue of pending
 * tasks that a drain runnable runs one per pass. If the context is not a BaseApplication, the
 * handler is null and handler posts and removals do nothing.
 */
package com.edu.android.common.utils

import com.edu.android.common.app.BaseApplication
import com.edu.android.config.EcConfig
import java.util.LinkedList

object HandlerTaskQueue {
  private val lock = Any()
  private var scheduled: Boolean = false
  private val pendingTasks = LinkedList<Runnable>()
  private val handler = (EcConfig.instance.context as? BaseApplication)?.handler

  fun postDelayed(runnable: Runnable?, delayMillis: Long) {
    if (runnable != null) {
      handler?.postDelayed(runnable, delayMillis)
    }
  }

  /**
   * Removes the task from both the handler and the pending queue, so it cannot run by either
   * route.
   */
  fun cancelTask(runnable: Runnable) {
    handler?.removeCallbacks(runnable)
    synchronized(lock) {
      pendingTasks.remove(runnable)
    }
  }


  // Runs one pending task per pass and reschedules itself while tasks remain.
  private val drainRunnable = object : Runnable {
    override fun run() {
      var currentTask: Runnable? = null
      synchronized(lock) {
        scheduled = false
        if (pendingTasks.isNotEmpty()) {
          currentTask = pendingTasks.removeAt(0)
          scheduled = true
          // Posting while holding the lock keeps the scheduled flag and the queue in step.
          postDelayed(this, 16)
        }
      }
      // Runs outside the lock, so a long task does not block cancelTask.
      currentTask?.run()
    }
  }
}
