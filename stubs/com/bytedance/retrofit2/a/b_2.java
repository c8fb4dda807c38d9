/* Stand-in for ByteDance retrofit2's Header (obfuscated name a.b_2, not served): one HTTP header, a() name, b() value. */
package com.bytedance.retrofit2.a;

public final class b_2 {
    private final String name;
    private final String value;

    public b_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String a() {
        return name;
    }

    public String b() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
