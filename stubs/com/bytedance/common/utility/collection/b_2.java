/* Stand-in for ByteDance's common.utility collection helper `b_2` (obfuscated name, not served). */
package com.bytedance.common.utility.collection;

import java.util.Collection;

public class b_2 {
    /** Whether the collection is null or empty. */
    public static boolean a(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
