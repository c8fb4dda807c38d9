/* Stand-in for AppLog's NetUtil (not served): common request parameters and a classifier of request exceptions. */
package com.ss.android.common.applog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.SSLException;

public class NetUtil {
    /** Supplies extra parameters (for example time zone and region) on every read. */
    public interface IExtraParams {
        Map getExtraParams();
    }

    private static volatile IExtraParams extraParams;

    public static void setExtraparams(IExtraParams params) {
        extraParams = params;
    }

    static Map readExtraParams() {
        IExtraParams params = extraParams;
        return params != null ? params.getExtraParams() : null;
    }

    /** Puts every common parameter the map does not hold yet. */
    public static void putCommonParams(Map<String, String> params, boolean post) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : AppLog.getCommonParams().entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Maps a request failure to an error code and stores its message in remoteMessage[0].
     * 0 means the throwable is not a network failure.
     */
    public static int checkHttpRequestException(Throwable tr, String[] remoteMessage) {
        if (tr == null) {
            return 0;
        }
        if (remoteMessage != null && remoteMessage.length > 0) {
            remoteMessage[0] = tr.getMessage();
        }
        if (tr instanceof SocketTimeoutException) {
            return 2;
        }
        if (tr instanceof ConnectException) {
            return 3;
        }
        if (tr instanceof UnknownHostException) {
            return 4;
        }
        if (tr instanceof NoRouteToHostException) {
            return 5;
        }
        if (tr instanceof SSLException) {
            return 6;
        }
        if (tr instanceof MalformedURLException) {
            return 7;
        }
        if (tr instanceof FileNotFoundException) {
            return 8;
        }
        if (tr instanceof SocketException) {
            return 9;
        }
        if (tr instanceof InterruptedIOException) {
            return 10;
        }
        if (tr instanceof IOException) {
            return 1;
        }
        return 0;
    }
}
