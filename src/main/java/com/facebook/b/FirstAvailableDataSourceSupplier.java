/*
 * Supplies data sources that try a list of suppliers in order and expose the first one that yields
 * a result. Each get creates a fresh FirstAvailableDataSource, which subscribes to one underlying
 * source at a time. A failure, or finishing with no result, moves it on to the next supplier. A
 * result makes that source the one read by getResult and hasResult. The outer source stores no
 * result of its own; it forwards notifications, progress and the final failure cause.
 */
package com.facebook.b;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class FirstAvailableDataSourceSupplier<T> implements Supplier<DataSource<T>> {

    private final List<Supplier<DataSource<T>>> suppliers;

    public static <T> FirstAvailableDataSourceSupplier<T> create(List<Supplier<DataSource<T>>> suppliers) {
        return new FirstAvailableDataSourceSupplier<T>(suppliers);
    }

    private FirstAvailableDataSourceSupplier(List<Supplier<DataSource<T>>> suppliers) {
        // Only an empty list is rejected here. Suppliers that all fail still yield a failed data
        // source.
        Preconditions.checkArgument(!suppliers.isEmpty(), "List of suppliers is empty!");
        this.suppliers = suppliers;
    }

    public DataSource<T> createDataSource() {
        return new FirstAvailableDataSource();
    }

    @Override
    public int hashCode() {
        return this.suppliers.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof FirstAvailableDataSourceSupplier)) {
            return false;
        } else {
            FirstAvailableDataSourceSupplier<T> other = (FirstAvailableDataSourceSupplier<T>) obj;
            return Objects.equal(this.suppliers, other.suppliers);
        }
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("list", this.suppliers).toString();
    }

    @ThreadSafe
    private class FirstAvailableDataSource extends AbstractDataSource<T> {

        /**
         * Only ever advances, so each supplier is asked at most once per data source.
         */
        private int currentIndex;
        private DataSource<T> currentDataSource;
        /**
         * Source whose result getResult exposes. It may be an earlier source that gave an
         * intermediate result before failing.
         */
        private DataSource<T> nextDataSource;

        public FirstAvailableDataSource() {
            this.currentIndex = 0;
            this.currentDataSource = null;
            this.nextDataSource = null;
            // If the first supplier returns null, the source fails at once without trying later
            // suppliers.
            if (!startNextDataSource()) {
                setFailure(new RuntimeException("No data source supplier or supplier returned null."));
            }
        }

        @Nullable
        @Override
        public synchronized T getResult() {
            DataSource<T> nextBuffered = getNextDataSource();
            return nextBuffered != null ? nextBuffered.getResult() : null;
        }

        @Override
        public synchronized boolean hasResult() {
            DataSource<T> nextBuffered = getNextDataSource();
            return nextBuffered != null && nextBuffered.hasResult();
        }

        @Override
        public boolean close() {
            DataSource<T> currentToClose;
            DataSource<T> nextToClose;
            synchronized (this) {
                // A second close returns false here. Child references are taken under the lock and
                // closed outside it.
                if (!super.close()) {
                    return false;
                }
                currentToClose = this.currentDataSource;
                this.currentDataSource = null;
                nextToClose = this.nextDataSource;
                this.nextDataSource = null;
            }
            closeDataSource(nextToClose);
            closeDataSource(currentToClose);
            return true;
        }

        /**
         * Takes the data source of the next supplier and subscribes to it.
         * @return false if no next data source could be started, true o.w
         */
        private boolean startNextDataSource() {
            Supplier<DataSource<T>> supplier = getNextSupplier();
            DataSource<T> localDataSource = null;
            if (supplier != null) {
                localDataSource = supplier.get();
            }
            // Once this source is closed, setCurrentDataSource refuses the fetched source and it
            // is closed instead of subscribed to. CallerThreadExecutor runs child callbacks on the
            // notifying thread.
            if (setCurrentDataSource(localDataSource) && localDataSource != null) {
                localDataSource.subscribe(new IntermediateSubscriber(), com.facebook.common.executors.CallerThreadExecutor.getInstance());
                return true;
            }
            closeDataSource(localDataSource);
            return false;
        }

        @Nullable
        private synchronized Supplier<DataSource<T>> getNextSupplier() {
            if (isClosed() || currentIndex >= suppliers.size()) {
                return null;
            }
            return suppliers.get(currentIndex++);
        }

        private synchronized boolean setCurrentDataSource(DataSource<T> dataSource) {
            if (isClosed()) {
                return false;
            }
            this.currentDataSource = dataSource;
            return true;
        }

        private synchronized boolean clearCurrentDataSource(DataSource<T> oldDataSource) {
            if (isClosed() || oldDataSource != this.currentDataSource) {
                return false;
            }
            this.currentDataSource = null;
            return true;
        }

        @Nullable
        private synchronized DataSource<T> getNextDataSource() {
            return this.nextDataSource;
        }

        private void updateNextDataSource(DataSource<T> dataSourceUpdate, boolean isLast) {
            DataSource<T> toClose = null;
            synchronized (this) {
                // Ignores updates from a source that is no longer current, and repeats from the
                // one already exposed.
                if (dataSourceUpdate != this.currentDataSource || dataSourceUpdate == this.nextDataSource) {
                    return;
                }

                // An intermediate result replaces the exposed source only when none exists yet; a
                // final result always replaces it. Example: A gives an intermediate result and
                // then fails, so A stays exposed. When B finishes with a result, B replaces A and
                // A is closed.
                if (this.nextDataSource == null || isLast) {
                    toClose = this.nextDataSource;
                    this.nextDataSource = dataSourceUpdate;
                }
            }
            closeDataSource(toClose);
        }

        private void onCurrentFailed(DataSource<T> dataSource) {
            // Ignores stale failures from a replaced source and any failure that arrives after
            // close.
            if (!clearCurrentDataSource(dataSource)) {
                return;
            }
            // The failed source is kept open when it is the exposed one, so its earlier result
            // stays readable.
            if (dataSource != getNextDataSource()) {
                closeDataSource(dataSource);
            }
            if (!startNextDataSource()) {
                setFailure(dataSource.getFailureCause());
            }
        }

        private void onCurrentSucceeded(DataSource<T> dataSource) {
            updateNextDataSource(dataSource, dataSource.isFinished());
            if (dataSource == getNextDataSource()) {
                // Passing null leaves the stored null unchanged, yet setResult still notifies
                // subscribers. When the child is finished, this also marks success and sets
                // progress to 1.
                setResult((T) null, dataSource.isFinished());
            }
        }

        private void closeDataSource(DataSource<T> dataSource) {
            if (dataSource != null) {
                dataSource.close();
            }
        }

        private class IntermediateSubscriber implements DataSubscriber<T> {
            @Override
            public void onFailure(DataSource<T> dataSource) {
                onCurrentFailed(dataSource);
            }

            @Override
            public void onNewResult(DataSource<T> dataSource) {
                // Finishing without a result counts as a failure, so the next supplier is tried.
                if (dataSource.hasResult()) {
                    onCurrentSucceeded(dataSource);
                } else if (dataSource.isFinished()) {
                    onCurrentFailed(dataSource);
                }
            }

            @Override
            public void onCancellation(DataSource<T> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<T> dataSource) {
                // Keeps the larger value, and setProgress also rejects lower ones, so progress
                // never moves backwards.
                float curProgress = FirstAvailableDataSource.this.getProgress();
                FirstAvailableDataSource.this.setProgress(Math.max(curProgress, dataSource.getProgress()));
            }
        }
    }

    @Override
    public DataSource<T> get() {
        return this.createDataSource();
    }
}
