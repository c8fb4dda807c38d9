/* Stand-in for ByteDance's wschannel message base `model.d` (obfuscated name, not served). */
package com.bytedance.common.wschannel.model;

public class d {
    protected final int channelId;

    protected d(int channelId) {
        this.channelId = channelId;
    }

    /** Channel id. */
    public int f() {
        return channelId;
    }
}
