/*
 * Drives a DispatchQueue from a Lifecycle: an observer registered at construction pauses the queue
 * below the target state and resumes it at or above it. dispose() unregisters that observer and
 * finishes the queue, which runs pending work.
 */
package androidx.lifecycle

import androidx.annotation.MainThread
import kotlinx.coroutines.Job

@MainThread
internal class LifecycleController(
    lifecycle: Lifecycle,
    state: Lifecycle.State,
    dispatchQueue: DispatchQueue,
    parentJob: Job
) {

    private lateinit var lifecycle: Lifecycle
    private lateinit var state: Lifecycle.State
    private lateinit var observer: LifecycleEventObserver
    private lateinit var dispatchQueue: DispatchQueue

    init {
        this.lifecycle = lifecycle
        this.state = state
        this.dispatchQueue = dispatchQueue
        observer = StateObserver(parentJob)
        lifecycle.addObserver(observer)
    }

    @MainThread
    fun dispose() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }

    private inner class StateObserver(
            private val job: Job
        ) : LifecycleEventObserver {

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // DESTROYED is the lowest state, so it must be tested first or it would only pause;
            // e.g. with target STARTED, CREATED pauses and RESUMED resumes.
            if (source.lifecycle.currentState === Lifecycle.State.DESTROYED) {
                job.cancel()
                dispose()
            } else if (source.lifecycle.currentState < state) {
                dispatchQueue.pause()
            } else {
                dispatchQueue.resume()
            }
        }
    }
}
