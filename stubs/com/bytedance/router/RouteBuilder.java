/* Stand-in for ByteDance's SmartRouter RouteBuilder (not served): the named form of the route builder `b`. */
package com.bytedance.router;

import android.content.Context;
import android.os.Bundle;

public class RouteBuilder extends b {
    RouteBuilder(Context context, String url) {
        super(context, url);
    }

    public RouteBuilder withParam(String key, Object value) {
        a(key, value);
        return this;
    }

    public RouteBuilder withString(String key, String value) {
        a(key, value);
        return this;
    }

    public RouteBuilder withBundle(Bundle bundle) {
        if (bundle != null) extras.putExtras(bundle);
        return this;
    }

    public boolean open() {
        return a();
    }
}
