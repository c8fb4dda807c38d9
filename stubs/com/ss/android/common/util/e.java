/* Stand-in for ByteDance's NetworkUtils under its shortened name (not served): plain HTTP GET and POST through
 * HttpURLConnection, and the common request parameters of the AppLog stand-in. */
package com.ss.android.common.util;

import com.ss.android.common.applog.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class e {
    private static final int TIMEOUT_MS = 15000;

    /** Adds the common parameters as name/value pairs. */
    public static void a(List<com.ss.android.b.a.a.c_2> params, boolean post) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : AppLog.getCommonParams().entrySet()) {
            params.add(new com.ss.android.b.a.a.c_2(entry.getKey(), entry.getValue()));
        }
    }

    /** GET; maxLength limits the body in bytes when positive. Throws on a non-2xx status. */
    public static String a(int maxLength, String url) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("GET");
        return readBody(connection, maxLength);
    }

    /**
     * POST of the given bytes with the given content type. The compression choice of the real SDK is
     * not applied: the bytes go as they are.
     */
    public static String a(int maxLength, String url, byte[] data, Object compressType, String contentType) throws Exception {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        byte[] body = data != null ? data : new byte[0];
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return readBody(connection, maxLength);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String readBody(HttpURLConnection connection, int maxLength) throws IOException {
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (maxLength > 0 && out.size() > maxLength) {
                        throw new IOException("response longer than " + maxLength + " bytes");
                    }
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
