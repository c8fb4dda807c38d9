/* Stand-in for the socialbase downloader's AIDL interface IHandler (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IHandler extends IInterface {
    abstract class Stub extends Binder implements IHandler {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IHandler) {
                return (IHandler) local;
            }
            // Here a remote binder gets a bare wrapper, not the transacting proxy standard AIDL
            // code returns.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
