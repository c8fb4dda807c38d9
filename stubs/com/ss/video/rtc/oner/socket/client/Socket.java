/*
 * Stand-in for the Oner RTC SDK's socket.io client Socket (ByteDance's copy of socket.io-client,
 * not served). There is no signaling server: connect() reports a connect_error to the listeners,
 * and emits are dropped (no ack), so the SDK's HTTP path answers instead.
 */
package com.ss.video.rtc.oner.socket.client;

import com.ss.video.rtc.oner.socket.emitter.Emitter;

public class Socket extends Emitter {
    private final String uri;
    private final IO.Options options;
    private boolean connected;

    Socket(String uri, IO.Options options) {
        this.uri = uri;
        this.options = options;
    }

    public Socket connect() {
        // Fires connect_error synchronously, not on socket.io-client's event thread, so listeners
        // added after connect() miss it.
        emit("connect_error", "no signaling server at " + uri);
        return this;
    }

    public boolean connected() {
        return connected;
    }

    public Emitter emit(String event, Object arg, Ack ack) {
        return this;
    }

    public Socket close() {
        connected = false;
        off();
        return this;
    }
}
