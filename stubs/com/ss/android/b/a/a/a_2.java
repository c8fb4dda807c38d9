/* Stand-in for the basic HTTP header of ByteDance's network SDK under its shortened name (not served). */
package com.ss.android.b.a.a;

public class a_2 implements com.ss.android.b.a.b_2 {
    private final String name;
    private final String value;

    public a_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public String c() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
