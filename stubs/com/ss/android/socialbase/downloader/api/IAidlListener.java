/* Stand-in for the socialbase downloader's AIDL interface IAidlListener (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAidlListener extends IInterface {
    abstract class Stub extends Binder implements IAidlListener {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IAidlListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAidlListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAidlListener) {
                return (IAidlListener) local;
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
