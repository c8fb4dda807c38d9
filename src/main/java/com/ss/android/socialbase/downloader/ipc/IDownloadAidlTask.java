/*
 * Defines a Binder interface for reading a download task and the objects attached to it, possibly
 * from another process. Stub is the receiving side: onTransact checks the interface token,
 * switches on the transaction code, calls the matching abstract method and writes the reply. Proxy
 * is the calling side: it writes the same token and int arguments in the same order, makes a
 * blocking transact and reads the reply. A DownloadTask travels as a presence flag followed by its
 * parcelled fields, an int state travels as a plain int, and every other result travels as a
 * binder. asInterface decides between the local object and a Proxy.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.api.IAidlListener;
import com.ss.android.socialbase.downloader.api.IChunk;
import com.ss.android.socialbase.downloader.api.IDownloadConfig;
import com.ss.android.socialbase.downloader.api.IHandler;
import com.ss.android.socialbase.downloader.api.IMonitor;
import com.ss.android.socialbase.downloader.api.INetworkHandler;
import com.ss.android.socialbase.downloader.api.IRetryPolicy;
import com.ss.android.socialbase.downloader.api.ISettings;
import com.ss.android.socialbase.downloader.api.IStorage;
import com.ss.android.socialbase.downloader.api.ITaskInfo;

public interface IDownloadAidlTask extends IInterface {

    abstract class Stub extends Binder implements IDownloadAidlTask {

        /**
         * Written first by every Proxy call and checked by enforceInterface on the Stub side, so
         * both processes must use exactly this string. It is also what queryLocalInterface is
         * keyed on.
         */
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.model.DownloadAidlTask";
        /**
         * Codes 1 through 13, each used by exactly one method. Stub and Proxy must agree on them.
         * Renumbering any code makes calls from a peer built with the old numbers reach the wrong
         * method.
         */
        static final int TRANSACTION_getDownloadConfig = 6;
        static final int TRANSACTION_getHandler = 13;
        static final int TRANSACTION_getListener = 7;
        static final int TRANSACTION_getMonitor = 11;
        static final int TRANSACTION_getNetworkHandler = 8;
        static final int TRANSACTION_getRetryPolicy = 9;
        static final int TRANSACTION_getSettings = 12;
        static final int TRANSACTION_getStorage = 10;
        static final int TRANSACTION_getTask = 1;
        static final int TRANSACTION_getTaskInfo = 2;
        static final int TRANSACTION_getTaskState = 3;

        static final int TRANSACTION_getChunk = 4;

        static final int TRANSACTION_getChunkByIndex = 5;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it when
         * caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }


        /**
         * A null binder gives null. A binder owned by this process returns the implementation
         * directly, so calls skip parcelling altogether. Any other binder, including one whose
         * local interface is of a different type, is wrapped in a Proxy that marshals each call.
         */
        public static IDownloadAidlTask asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IDownloadAidlTask)) {
                return new Proxy(iBinder);
            }
            return (IDownloadAidlTask) localInterface;
        }

        /**
         * Each case below first enforces the token, which throws SecurityException on a mismatch.
         * It then calls the method and writes the no-exception header before the result, in the
         * layout Proxy expects: header, then payload.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Interface descriptor query
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getTask:

                    data.enforceInterface(DESCRIPTOR);
                    DownloadTask _result = getTask();
                    reply.writeNoException();
                    // A leading int flag tells the Proxy whether a parcelled task follows: 1 means
                    // one does, 0 means null. PARCELABLE_WRITE_RETURN_VALUE marks the write as a
                    // method result rather than an argument.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getTaskInfo:

                    data.enforceInterface(DESCRIPTOR);
                    ITaskInfo _result2 = getTaskInfo();
                    reply.writeNoException();
                    // Interface results are sent as their binder, not copied. The caller gets a
                    // reference that calls back into this process, and null is written as a null
                    // binder.
                    reply.writeStrongBinder(_result2 != null ? _result2.asBinder() : null);
                    return true;
                case TRANSACTION_getTaskState:

                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int argument that Proxy.getTaskState wrote after the token.
                    int _result3 = getTaskState(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case TRANSACTION_getChunk:

                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt yields taskId
                    // and the second yields index, matching the order in which Proxy.getChunk
                    // writes them.
                    IChunk _result4 =
                            getChunk(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(_result4 != null ? _result4.asBinder() : null);
                    return true;
                case TRANSACTION_getChunkByIndex:

                    data.enforceInterface(DESCRIPTOR);
                    // Only one int follows the token here, in contrast to getChunk, so the two
                    // chunk codes must not be swapped.
                    IChunk _result5 = getChunkByIndex(data.readInt());
                    reply.writeNoException();
                    reply.writeStrongBinder(_result5 != null ? _result5.asBinder() : null);
                    return true;
                case TRANSACTION_getDownloadConfig:

                    data.enforceInterface(DESCRIPTOR);
                    IDownloadConfig _result6 = getDownloadConfig();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result6 != null ? _result6.asBinder() : null);
                    return true;
                case TRANSACTION_getListener:

                    data.enforceInterface(DESCRIPTOR);
                    IAidlListener _result7 = getListener();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result7 != null ? _result7.asBinder() : null);
                    return true;
                case TRANSACTION_getNetworkHandler:

                    data.enforceInterface(DESCRIPTOR);
                    INetworkHandler _result8 = getNetworkHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result8 != null ? _result8.asBinder() : null);
                    return true;
                case TRANSACTION_getRetryPolicy:

                    data.enforceInterface(DESCRIPTOR);
                    IRetryPolicy _result9 = getRetryPolicy();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result9 != null ? _result9.asBinder() : null);
                    return true;
                case TRANSACTION_getStorage:

                    data.enforceInterface(DESCRIPTOR);
                    IStorage _result10 = getStorage();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result10 != null ? _result10.asBinder() : null);
                    return true;
                case TRANSACTION_getMonitor:

                    data.enforceInterface(DESCRIPTOR);
                    IMonitor _result11 = getMonitor();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result11 != null ? _result11.asBinder() : null);
                    return true;
                case TRANSACTION_getSettings:

                    data.enforceInterface(DESCRIPTOR);
                    ISettings _result12 = getSettings();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result12 != null ? _result12.asBinder() : null);
                    return true;
                case TRANSACTION_getHandler:

                    data.enforceInterface(DESCRIPTOR);
                    IHandler _result13 = getHandler();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result13 != null ? _result13.asBinder() : null);
                    return true;
                default:
                    // Unrecognised codes go to Binder's default handling, which covers the
                    // framework's own system transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so the object handed across processes is this
            // instance.
            return this;
        }

        /**
         * Client-side marshaller. Each method obtains two pooled Parcels, writes the token and its
         * arguments, transacts, and recycles both Parcels in finally. The Parcels are therefore
         * returned to the pool even when transact or readException throws.
         */
        private static class Proxy implements IDownloadAidlTask {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public DownloadTask getTask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadTask _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // remote method has run and the reply is filled.
                    this.remote.transact(Stub.TRANSACTION_getTask, _data, _reply, 0);
                    // If the remote side wrote an exception instead of the no-exception header,
                    // this rethrows it here before any result is read.
                    _reply.readException();
                    // Mirrors the presence flag written by the Stub; 0 yields null without trying
                    // to unparcel a task.
                    if (_reply.readInt() != 0) {
                        _result = DownloadTask.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ITaskInfo getTaskInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getTaskInfo, _data, _reply, 0);
                    _reply.readException();
                    // asInterface yields null for a null binder. When the returned binder lives in
                    // this process, it yields the local object instead of another proxy; the
                    // remaining interface getters below work the same way.
                    return ITaskInfo.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTaskState(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The id must be the only value written after the token, because the Stub
                    // reads exactly one int for this code.
                    _data.writeInt(id);
                    this.remote.transact(Stub.TRANSACTION_getTaskState, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IChunk getChunk(int taskId, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // taskId is written before index, and the Stub relies on that order when it
                    // reads them back.
                    _data.writeInt(taskId);
                    _data.writeInt(index);
                    this.remote.transact(Stub.TRANSACTION_getChunk, _data, _reply, 0);
                    _reply.readException();
                    return IChunk.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IChunk getChunkByIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    this.remote.transact(Stub.TRANSACTION_getChunkByIndex, _data, _reply, 0);
                    _reply.readException();
                    return IChunk.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IDownloadConfig getDownloadConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Like the other no-argument getters, only the token is written before
                    // transacting.
                    this.remote.transact(Stub.TRANSACTION_getDownloadConfig, _data, _reply, 0);
                    _reply.readException();
                    return IDownloadConfig.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IAidlListener getListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getListener, _data, _reply, 0);
                    _reply.readException();
                    return IAidlListener.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public INetworkHandler getNetworkHandler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getNetworkHandler, _data, _reply, 0);
                    _reply.readException();
                    return INetworkHandler.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRetryPolicy getRetryPolicy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getRetryPolicy, _data, _reply, 0);
                    _reply.readException();
                    return IRetryPolicy.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IStorage getStorage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getStorage, _data, _reply, 0);
                    _reply.readException();
                    return IStorage.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IMonitor getMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getMonitor, _data, _reply, 0);
                    _reply.readException();
                    return IMonitor.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ISettings getSettings() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getSettings, _data, _reply, 0);
                    _reply.readException();
                    return ISettings.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IHandler getHandler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getHandler, _data, _reply, 0);
                    _reply.readException();
                    return IHandler.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each abstract method is reached through one transaction code. When called from another
     * process, the Stub implementation runs on a binder thread rather than on the caller's thread.
     */
    int getTaskState(int taskId) throws RemoteException;

    IChunk getChunk(int taskId, int index) throws RemoteException;

    /**
     * The only method that returns a copied object instead of a binder; changes the caller makes
     * to the returned task are not seen by the remote side.
     */
    DownloadTask getTask() throws RemoteException;

    ITaskInfo getTaskInfo() throws RemoteException;

    IChunk getChunkByIndex(int index) throws RemoteException;

    IDownloadConfig getDownloadConfig() throws RemoteException;

    IAidlListener getListener() throws RemoteException;

    INetworkHandler getNetworkHandler() throws RemoteException;

    IRetryPolicy getRetryPolicy() throws RemoteException;

    IStorage getStorage() throws RemoteException;

    IMonitor getMonitor() throws RemoteException;

    ISettings getSettings() throws RemoteException;

    IHandler getHandler() throws RemoteException;

}
