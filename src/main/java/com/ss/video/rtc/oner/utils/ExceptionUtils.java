/*
 * Turns a throwable into text, either as its full printed stack trace or as the string form of the
 * innermost cause in its chain.
 */
package com.ss.video.rtc.oner.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
    public static String stackTrace(Throwable t) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();

        return sw.toString();
    }

    /**
     * Walks getCause to the end of the chain: for A caused by B caused by C it returns C's
     * toString, and it returns null when t is null or has no cause.
     */
    public static String cause(Throwable t) {
        String ret = null;
        Throwable cause = t;

        while (cause != null &&  cause.getCause() != null) {
            ret = cause.getCause().toString();
            cause = cause.getCause();
        }

        return ret;
    }
}
