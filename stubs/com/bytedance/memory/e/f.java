/* Stand-in for ByteDance's memory widget config `e.f` (obfuscated name, not served); f.g() gives its builder. */
package com.bytedance.memory.e;

public class f {
    public static class Builder {
        public f a() {
            return new f();
        }
    }

    public static Builder g() {
        return new Builder();
    }
}
