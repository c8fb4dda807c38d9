/*
 * Writes the same timeoutMillis, 10 * 1000 = 10 000 by default, into fields c, d and e of a new
 * com.bytedance.ttnet.b.d.
 */
package com.edu.classroom.base.network

/**
 * Per-call extras for an @ExtraInfo argument: connect, read and write timeouts in ms (the client's
 * defaults when 0).
 */
fun requestExtra(timeoutMillis: Long = 10 * 1000L): Any = com.bytedance.ttnet.b.d().apply {
    c = timeoutMillis
    d = timeoutMillis
    e = timeoutMillis
}
