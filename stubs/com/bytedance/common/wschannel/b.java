/* Stand-in for ByteDance's wschannel event holder `b` (obfuscated name, not served). */
package com.bytedance.common.wschannel;

public class b {
    /** A connection event of one channel. */
    public static class b_2 {
        /** Channel id. */
        public int c;

        public b_2(int channelId) {
            c = channelId;
        }
    }
}
