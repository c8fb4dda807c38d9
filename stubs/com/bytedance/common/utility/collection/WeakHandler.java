/* Stand-in for ByteDance's common.utility WeakHandler (not served): a Handler that holds its message target weakly. */
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> ref;

    public WeakHandler(IHandler handler) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        ref = new WeakReference<>(handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler h = ref.get();
        if (h != null && msg != null) h.handleMsg(msg);
    }
}
