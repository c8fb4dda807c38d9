/* Stand-in for the Oner RTC SDK's socket.io Emitter (ByteDance's copy of socket.io-client, not served): named listeners, called on emit. */
package com.ss.video.rtc.oner.socket.emitter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Emitter {

    public interface Listener {
        void call(Object... args);
    }

    private final Map<String, List<Listener>> callbacks = new ConcurrentHashMap<>();

    public Emitter on(String event, Listener fn) {
        callbacks.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(fn);
        return this;
    }

    public Emitter off() {
        callbacks.clear();
        return this;
    }

    public Emitter emit(String event, Object... args) {
        List<Listener> listeners = callbacks.get(event);
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.call(args);
            }
        }
        return this;
    }
}
