/*
 * Routes result and failure callbacks to two hooks, then closes the source. After a failure it
 * always closes; after a new result it closes only if the source is finished.
 */
package com.facebook.b;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
public abstract class BaseDataSubscriber<T> implements DataSubscriber<T> {

    @Override
    public void onNewResult(DataSource<T> dataSource) {
        // Read before the hook runs, so the close decision reflects the state at delivery. The
        // finally block closes the source even if the hook throws.
        boolean isFinished = dataSource.isFinished();

        try {
            this.onNewResultImpl(dataSource);
        } finally {
            if (isFinished) {
                dataSource.close();
            }

        }
    }

    @Override
    public void onFailure(DataSource<T> dataSource) {
        try {
            this.onFailureImpl(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void onCancellation(DataSource<T> dataSource) {
    }

    @Override
    public void onProgressUpdate(DataSource<T> dataSource) {
    }

    protected abstract void onFailureImpl(DataSource<T> dataSource);

    protected abstract void onNewResultImpl(DataSource<T> dataSource);
}
