/* Stand-in for the socialbase downloader's AIDL interface IChunk (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IChunk extends IInterface {
    abstract class Stub extends Binder implements IChunk {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IChunk";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IChunk asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IChunk) {
                return (IChunk) local;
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
