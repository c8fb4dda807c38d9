/* Stand-in for TTNet's HttpRequestInfo (obfuscated name ttnet.b.b_2, not served): the timing record of one call, read by the app's monitor hook. */
package com.bytedance.ttnet.b;

public class b_2 {
    /** Remote IP. */
    public String a;
    /** The call's request context (a d), or null. */
    public Object b;
    /** Request start, response back, response read, request end (ms). */
    public long e;
    public long f;
    public long g;
    public long h;
    /** Recycle count. */
    public int i;
    /** DNS, connect, SSL and send timings (ms). */
    public long j;
    public long k;
    public long l;
    public long m;
    /** Receive timing (ms). */
    public long o;
    /** Socket reused. */
    public boolean p;
    /** Waiting timing (ms). */
    public long q;
    /** Total time (ms). */
    public long r;
    /** Bytes sent, bytes received. */
    public long s;
    public long t;
    /** A download. */
    public boolean z;
}
