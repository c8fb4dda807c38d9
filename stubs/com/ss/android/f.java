/* Stand-in for the HTTP header pair of ByteDance's account SDK under its shortened name (not served). */
package com.ss.android;

public class f {
    private final String name;
    private final String value;

    public f(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Header name. */
    public String a() {
        return name;
    }

    /** Header value. */
    public String b() {
        return value;
    }
}
