/* Stand-in for TTNet's BaseRequestContext (obfuscated name ttnet.b.d, not served): per-call settings passed as @ExtraInfo; c, d and e are the connect, read and write timeouts in ms (0: the client's default). */
package com.bytedance.ttnet.b;

public class d {
    public long c;
    public long d;
    public long e;
    /** Retry index and http index, for the monitor. */
    public int m;
    public int n;
}
