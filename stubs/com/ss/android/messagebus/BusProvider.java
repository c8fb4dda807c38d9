/* Stand-in for ByteDance's messagebus BusProvider (not served): the static face of the MessageBus stand-in. */
package com.ss.android.messagebus;

public class BusProvider {
    public static void register(Object subscriber) {
        MessageBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        MessageBus.unregister(subscriber);
    }

    public static void post(Object event) {
        MessageBus.post(event);
    }
}
