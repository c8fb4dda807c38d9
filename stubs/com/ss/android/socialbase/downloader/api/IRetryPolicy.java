/* Stand-in for the socialbase downloader's AIDL interface IRetryPolicy (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRetryPolicy extends IInterface {
    abstract class Stub extends Binder implements IRetryPolicy {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IRetryPolicy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRetryPolicy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRetryPolicy) {
                return (IRetryPolicy) local;
            }
            // Remote binders get a bare wrapper here, not the transacting proxy that standard AIDL
            // code returns.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
