/* Stand-in for the socialbase downloader's AIDL interface IStorage (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IStorage extends IInterface {
    abstract class Stub extends Binder implements IStorage {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IStorage";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStorage asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStorage) {
                return (IStorage) local;
            }
            // A binder from another process gets a bare wrapper here; standard AIDL code returns a
            // transacting proxy.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
