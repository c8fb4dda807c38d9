/* Stand-in for the socialbase downloader's AIDL interface ITaskInfo (not served): only the binder plumbing. */
package com.ss.android.socialbase.downloader.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ITaskInfo extends IInterface {
    abstract class Stub extends Binder implements ITaskInfo {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.api.ITaskInfo";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITaskInfo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITaskInfo) {
                return (ITaskInfo) local;
            }
            // Remote binders get only a wrapper here, not the proxy standard AIDL code returns to
            // forward calls.
            return () -> binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
