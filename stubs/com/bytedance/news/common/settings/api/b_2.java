/* Stand-in for ByteDance's news.common settings response `api.b_2` (obfuscated name, not served). */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class b_2 {
    /** Whether the request succeeded. */
    public boolean a;
    /** The settings. */
    public d b;
    /** Vid info. */
    public JSONObject c;
    /** Context infos. */
    public String d;
}
