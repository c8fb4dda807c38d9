/* Stand-in for ByteDance's SmartRouter route intent `b_2` (obfuscated name, not served): the url, its "//host/path" route and the Intent carrying the extras. */
package com.bytedance.router;

import android.content.Intent;

public class b_2 {
    private final String url;
    private final String host;
    private final String path;
    private final Intent intent;

    b_2(String url, String host, String path, Intent intent) {
        this.url = url;
        this.host = host;
        this.path = path;
        this.intent = intent;
    }

    /** Host, e.g. "homework" for "//homework/main". */
    public String b() { return host; }

    /** Path with its leading slash, e.g. "/main"; "" when none. */
    public String c() { return path; }

    /** The url as it was given. */
    public String d() { return url; }

    /** The Intent holding the extras. */
    public Intent i() { return intent; }

    /** The "//host/path" route. */
    String route() { return "//" + host + path; }
}
