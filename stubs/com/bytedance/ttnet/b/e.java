/* Stand-in for TTNet's RequestContext (obfuscated name ttnet.b.e, not served): the same per-call timeouts as d. */
package com.bytedance.ttnet.b;

public class e extends d {
}
