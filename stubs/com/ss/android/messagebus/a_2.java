/* Stand-in for ByteDance's messagebus BusProvider under its shortened name (not served). */
package com.ss.android.messagebus;

public class a_2 {
    /** Register. */
    public static void a(Object subscriber) {
        MessageBus.register(subscriber);
    }

    /** Unregister. */
    public static void b(Object subscriber) {
        MessageBus.unregister(subscriber);
    }

    /** Post. */
    public static void c(Object event) {
        MessageBus.post(event);
    }
}
