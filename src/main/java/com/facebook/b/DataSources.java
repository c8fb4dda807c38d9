/*
 * Builds data sources that are already failed with a given throwable, directly or behind a
 * supplier.
 */
package com.facebook.b;

import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.common.internal.Supplier;

public class DataSources {

    public static <T> DataSource<T> immediateFailedDataSource(Throwable throwable) {
        SimpleDataSource<T> dataSource = SimpleDataSource.create();
        dataSource.setFailure(throwable);
        return dataSource;
    }

    public static <T> Supplier<DataSource<T>> failedDataSourceSupplier(final Throwable throwable) {
        // Raw Supplier type, so get returns Object and delegates to the typed create. Each get
        // builds a new failed source rather than sharing one.
        return new Supplier() {
            public DataSource<T> create() {
                return DataSources.immediateFailedDataSource(throwable);
            }

            @Override
            public Object get() {
                return this.create();
            }
        };
    }
}
