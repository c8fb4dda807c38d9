package com.facebook.b;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import android.util.Pair;

import com.facebook.common.internal.Preconditions;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Moves from IN_PROGRESS to SUCCESS or FAILURE at most once. closed is a separate flag, and a
 * source closed while still IN_PROGRESS counts as cancelled. Subscriber callbacks always run on
 * the executor given with the subscriber.
 */
public abstract class AbstractDataSource<T> implements DataSource<T> {
    @Nullable
    @GuardedBy("this")
    private T result = null;

    @GuardedBy("this")
    private Throwable failureCause = null;

    @GuardedBy("this")
    private float progress = 0f;

    @GuardedBy("this")
    private boolean closed = false;

    @GuardedBy("this")
    private DataSourceState state = DataSourceState.IN_PROGRESS;

    private final ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>> subscribers = new ConcurrentLinkedQueue<>();

    protected AbstractDataSource() {
    }

    public synchronized boolean isClosed() {
        return this.closed;
    }

    @Override
    public synchronized boolean isFinished() {
        return this.state != DataSourceState.IN_PROGRESS;
    }

    @Override
    public synchronized boolean hasResult() {
        return this.result != null;
    }

    @Override
    @Nullable
    public synchronized T getResult() {
        return result;
    }

    public synchronized boolean hasFailed() {
        return this.state == DataSourceState.FAILURE;
    }

    @Override
    @Nullable
    public synchronized Throwable getFailureCause() {
        return this.failureCause;
    }

    @Override
    public synchronized float getProgress() {
        return this.progress;
    }

    @Override
    public boolean close() {
        Object toClose = null;
        synchronized (this) {
            if (this.closed) {
                return false;
            } else {
                this.closed = true;
                // The result is detached under the lock but released outside it, so
                // onResultReleased never runs while this monitor is held.
                toClose = this.result;
                this.result = null;
            }
        }
        if (toClose != null) {
            this.onResultReleased((T) toClose);
        }
        // Only an unfinished source notifies here. wasCancelled is now true, so subscribers get
        // onCancellation.
        if (!this.isFinished()) {
            this.notifySubscribers();
        }

        synchronized (this) {
            // After this, no further notifications reach earlier subscribers. A second close
            // returns false.
            this.subscribers.clear();
            return true;
        }
    }

    @Override
    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(executor);
        final boolean immediateNotify;
        synchronized (this) {
            // Subscribing to a closed source is silently ignored, with no callback.
            if (closed) {
                return;
            }
            // Only unfinished sources keep the subscriber. A finished source notifies it once
            // below and then forgets it.
            if (state == DataSourceState.IN_PROGRESS) {
                this.subscribers.add(Pair.create(subscriber, executor));
            }
            immediateNotify = hasResult() || isFinished() || wasCancelled();
        }
        if (immediateNotify) {
            notifySubscriber(subscriber, executor, hasFailed(), wasCancelled());
        }
    }

    private void notifySubscribers() {
        boolean failure = hasFailed();
        boolean cancellation = wasCancelled();
        for (Pair<DataSubscriber<T>, Executor> pair: subscribers) {
            notifySubscriber(pair.first, pair.second, failure, cancellation);
        }
    }

    private void notifySubscriber(
            final DataSubscriber<T> subscriber,
            final Executor executor,
            final boolean failure,
            final boolean cancellation) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Failure takes precedence over cancellation, and cancellation over a new result.
                if (failure) {
                    subscriber.onFailure(AbstractDataSource.this);
                } else if (cancellation) {
                    subscriber.onCancellation(AbstractDataSource.this);
                } else {
                    subscriber.onNewResult(AbstractDataSource.this);
                }
            }
        });

    }

    /**
     * Whether the data source was closed before it finished.
     */
    private synchronized boolean wasCancelled() {
        return this.isClosed() && !this.isFinished();
    }

    /**
     * Sets the result of the data source and notifies subscribers of it.  The provided value will be passed to
     * {@link #onResultReleased(Object)} whenever this result is released.
     *
     * @return whether the result was set
     */
    protected boolean setResult(@Nullable T value, boolean isLast) {
        // Returns true even when value equals the current result. In that case subscribers are
        // still notified.
        boolean resultChanged = setResultInternal(value, isLast);
        if (resultChanged) {
            notifySubscribers();
        }
        return resultChanged;
    }

    /**
     * Sets the failure for the data source and notifies subscribers of it.
     *
     * @return whether the failure was set
     */
    protected boolean setFailure(Throwable throwable) {
        boolean failureChanged = setFailureInternal(throwable);
        if (failureChanged) {
            notifySubscribers();
        }
        return failureChanged;
    }

    /**
     * Sets the progress for the data source and notifies subscribers of it.
     *
     * @return whether the progress was actually changed
     */
    protected boolean setProgress(float progress) {
        boolean progressChanged = setProgressInternal(progress);
        if (progressChanged) {
            notifyProgressSubscribers();
        }
        return progressChanged;
    }

    /**
     * Sets the result for the data source. A replaced result, or the given value if it is rejected,
     * is passed to {@link #onResultReleased(Object)}.
     * @return true if result was set successfully, false o.w
     */
    private boolean setResultInternal(@Nullable T value, boolean isLast) {
        Object resultToRelease = null;
        try {
            synchronized (this) {
                // A rejected value is released at once, so the caller never keeps ownership of it.
                if (closed || state != DataSourceState.IN_PROGRESS) {
                    resultToRelease = value;
                    return false;
                }

                // isLast completes the source as SUCCESS and pins progress to 1.
                if (isLast) {
                    this.state = DataSourceState.SUCCESS;
                    this.progress = 1.0f;
                }
                // Setting the same instance again releases nothing. The replaced result is
                // released in the finally block, outside the lock.
                if (this.result != value) {
                    resultToRelease = this.result;
                    this.result = value;
                }
            }
            return true;
        } finally {
            if (resultToRelease != null) {
                this.onResultReleased((T) resultToRelease);
            }
        }
    }

    /**
     * Sets the failure for the data source.
     * @return true if failure was set successfully, false o.w
     */
    private synchronized boolean setFailureInternal(Throwable throwable) {
        if (closed || state != DataSourceState.IN_PROGRESS) {
            return false;
        }

        state = DataSourceState.FAILURE;
        this.failureCause = throwable;
        return true;
    }


    /**
     * Sets the progress for the data source.
     * @return true if progress was changes successfully, false o.w
     */
    private synchronized boolean setProgressInternal(float progress) {
        // Progress never goes down: after 0.5, a call with 0.3 is rejected. An equal value is
        // accepted and notifies again.
        if (closed || state != DataSourceState.IN_PROGRESS || progress < this.progress) {
            return false;
        }
        this.progress = progress;
        return true;
    }

    protected void notifyProgressSubscribers() {
        for (Pair<DataSubscriber<T>, Executor> pair: subscribers) {
            final DataSubscriber<T> subscriber = pair.first;
            pair.second.execute(new Runnable() {
                @Override
                public void run() {
                    subscriber.onProgressUpdate(AbstractDataSource.this);
                }
            });
        }
    }
    /**
     * Hook for freeing results. It is called with every replaced, rejected or closed-off result.
     */
    protected void onResultReleased(@Nullable T value) {}

    @Override
    public boolean hasMultipleResults() {
        return false;
    }

    private static enum DataSourceState {
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

}
