/* Stand-in for ByteDance's article.common PageEvent (not served): a page event that is logged when sent. */
package com.bytedance.article.common.event;

import android.content.Context;
import android.util.Log;

public class PageEvent {
    private final String page;

    public PageEvent(Context context, String page) {
        this.page = page;
    }

    public void send() {
        Log.d("PageEvent", "page " + page);
    }
}
