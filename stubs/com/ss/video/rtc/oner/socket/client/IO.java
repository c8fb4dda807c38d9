/*
 * Stand-in for the Oner RTC SDK's socket.io client IO (ByteDance's copy of socket.io-client, not
 * served). The signaling server is the vendor's and is not rebuilt: sockets made here never
 * connect, so the SDK takes its HTTP path (/fusion/get_rtc_service) for the RTC service.
 */
package com.ss.video.rtc.oner.socket.client;

import java.net.URISyntaxException;

public class IO {

    public static class Options {
        public boolean secure;
        public boolean forceNew;
        public boolean reconnection;
        public String[] transports;
        public String path;
        public long reconnectionDelayMax;
    }

    /**
     * Never throws for a malformed uri, unlike socket.io-client, which parses it as a java.net.URI
     * first.
     */
    public static Socket socket(String uri, Options opts) throws URISyntaxException {
        return new Socket(uri, opts);
    }
}
