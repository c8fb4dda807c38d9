/* Stand-in for the socialbase downloader's AIDL interface INetworkHandler (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface INetworkHandler extends IInterface {
    abstract class Stub extends Binder implements INetworkHandler {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.INetworkHandler";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INetworkHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INetworkHandler) {
                return (INetworkHandler) local;
            }
            // A remote binder gets only a wrapper here, where standard AIDL code returns a proxy
            // that forwards calls via transact.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
