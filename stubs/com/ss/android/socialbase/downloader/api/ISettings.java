/* Stand-in for the socialbase downloader's AIDL interface ISettings (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISettings extends IInterface {
    abstract class Stub extends Binder implements ISettings {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.ISettings";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISettings asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISettings) {
                return (ISettings) local;
            }
            // Here remote binders get a bare wrapper, unlike standard AIDL code, which returns a
            // transacting proxy.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
