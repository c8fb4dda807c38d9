/* Stand-in for the socialbase downloader's AIDL interface IDownloadConfig (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDownloadConfig extends IInterface {
    abstract class Stub extends Binder implements IDownloadConfig {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.IDownloadConfig";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadConfig asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadConfig) {
                return (IDownloadConfig) local;
            }
            // Remote binders get only a wrapper here, where standard AIDL code returns a proxy
            // forwarding calls via transact.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
