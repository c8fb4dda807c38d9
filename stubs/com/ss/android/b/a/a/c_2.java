/* Stand-in for the name/value pair of ByteDance's network SDK under its shortened name (not served). */
package com.ss.android.b.a.a;

public class c_2 {
    private final String name;
    private final String value;

    public c_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Name. */
    public String a() {
        return name;
    }

    /** Value. */
    public String b() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
