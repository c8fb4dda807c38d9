/* Stand-in for the socialbase downloader's AIDL interface IMonitor (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IMonitor extends IInterface {
    abstract class Stub extends Binder implements IMonitor {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IMonitor";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMonitor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMonitor) {
                return (IMonitor) local;
            }
            // Remote binders get a bare wrapper here, unlike standard AIDL code, which returns a
            // transacting proxy.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
