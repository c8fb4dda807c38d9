package androidx.lifecycle

import androidx.annotation.MainThread
import java.util.ArrayDeque
import java.util.Queue

/**
 * Helper class for dispatching [Runnable]s.
 *
 * Runnables can be paused and resumed in response to [LifecycleOwner] events.
 *
 *
 * If [pause] is called, [Runnable]s will not run until
 * [resume] is called.
 */
internal class DispatchQueue {

    /** Whether the queue is paused. */
    private var paused = false

    /** Whether the queue is finished and should never be resumed. */
    private var finished = false

    /** The queue of [Runnable]s.  */
    private var queue: Queue<Runnable> = ArrayDeque()

    /** Guards against re-entrant draining. */
    private var draining: Boolean = false

    @MainThread
    fun pause() {
        paused = true
    }

    @MainThread
    fun resume() {
        if (!paused) {
            return
        }

        // A queue that was paused and then finished cannot be resumed; this throws instead.
        check(!finished) { "Cannot resume a finished dispatcher" }

        paused = false
        drainQueue()
    }

    /**
     * Signals that this [DispatchQueue] is finished, and pending work
     * should be executed.
     *
     * Once this is called, the [DispatchQueue] cannot be resumed.
     */
    @MainThread
    fun finish() {
        finished = true
        drainQueue()
    }

    @MainThread
    fun drainQueue() {
        // A runnable that calls drainQueue again returns here, and the outer loop keeps the order.
        if (draining) return

        try {
            draining = true
            // canDispatch is checked before each item, so a runnable that pauses stops the loop.
            while (queue.isNotEmpty() && canDispatch()) {
                queue.poll()?.run()
            }
        } finally {
            draining = false
        }
    }

    @MainThread
    private fun canDispatch(): Boolean {
        // Finishing overrides pause, so queued work still runs after dispose.
        return finished || !paused
    }
}
