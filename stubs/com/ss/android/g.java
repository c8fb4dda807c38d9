/* Stand-in for the HTTP response of ByteDance's account SDK under its shortened name (not served). */
package com.ss.android;

import java.util.List;

public class g {
    public final String statusMessage;
    public final int statusCode;
    public final List<f> headers;
    public final String body;

    public g(String statusMessage, int statusCode, List<f> headers, String body) {
        this.statusMessage = statusMessage;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
