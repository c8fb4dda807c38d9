/*
 * Keeps a process-wide listener list and calls each listener, on the caller's thread, with the
 * reason passed to onAccountChanged. The copy-on-write list lets a listener add or remove itself
 * during notification without a ConcurrentModificationException; the loop runs over the list as it
 * was when the loop began.
 */
package com.edu.android.common.module.depend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that hold account data that the account changed (e.g. its phone number), so
 * they reload it.
 */
public class AccountChangeHelper {

    public interface Listener {
        /** reason names the change, e.g. "change_phone". */
        void onAccountChanged(String reason);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        // Null is ignored and a listener added twice is kept once, so it is notified once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void onAccountChanged(String reason) {
        for (Listener listener : listeners) {
            listener.onAccountChanged(reason);
        }
    }
}
