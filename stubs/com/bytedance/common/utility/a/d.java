/* Stand-in for ByteDance's common.utility background task `a.d` (obfuscated name, not served): start() runs run() on the executor from a.b_2. */
package com.bytedance.common.utility.a;

public abstract class d implements Runnable {
    public void start() {
        b_2.a().execute(this);
    }

    public static void submitRunnable(Runnable r) {
        if (r != null) b_2.a().execute(r);
    }
}
