/*
 * Maps a request's Throwable to one of the STATUS_ codes by its exception type. As a side output,
 * it copies the peer's IP address from the exception message into a one-element array the caller
 * supplies. A null Throwable means success and leaves the array untouched, and a null or empty
 * array skips the address search.
 */
package com.edu.android.common.thirdsdk;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * Sorts a failed request's exception into a status code for the network monitor.
 */
public class NetworkErrorHelper {

    public static final int STATUS_OK = 0;
    /** Any failure not sorted below; only these carry their message in reports. */
    public static final int STATUS_UNKNOWN = 1;
    public static final int STATUS_TIMEOUT = 2;
    public static final int STATUS_CONNECT_FAILED = 3;
    public static final int STATUS_UNKNOWN_HOST = 4;
    public static final int STATUS_NO_ROUTE = 5;
    public static final int STATUS_SSL = 6;
    public static final int STATUS_IO = 7;

    private static final Pattern IP = Pattern.compile("/(\\d{1,3}(?:\\.\\d{1,3}){3}|[0-9a-fA-F:]+:[0-9a-fA-F:]*)");

    /**
     * Returns the status for tr; when its message names the remote address, that address goes
     * into remoteIp[0].
     */
    public static int checkHttpRequestException(Throwable tr, String[] remoteIp) {
        if (tr == null) {
            return STATUS_OK;
        }
        String message = tr.getMessage();
        if (message != null && remoteIp != null && remoteIp.length > 0) {
            Matcher m = IP.matcher(message);
            // Only the first match counts; with no match, remoteIp[0] keeps whatever the caller
            // put there.
            if (m.find()) {
                remoteIp[0] = m.group(1);
            }
        }
        // Every type tested below extends IOException, so the IOException check must stay last;
        // placed earlier, it would turn all of them into STATUS_IO.
        if (tr instanceof SocketTimeoutException) {
            return STATUS_TIMEOUT;
        }
        if (tr instanceof UnknownHostException) {
            return STATUS_UNKNOWN_HOST;
        }
        if (tr instanceof NoRouteToHostException) {
            return STATUS_NO_ROUTE;
        }
        if (tr instanceof ConnectException) {
            return STATUS_CONNECT_FAILED;
        }
        if (tr instanceof SSLException) {
            return STATUS_SSL;
        }
        if (tr instanceof IOException) {
            return STATUS_IO;
        }
        return STATUS_UNKNOWN;
    }
}
