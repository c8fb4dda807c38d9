/*
 * A one-way volatile flag: false until init runs, then true for the rest of the process.
 */
package com.edu.android.common.thirdsdk.helper;

/**
 * The step after TTNet's start-up: from then on requests may go out through TTNet; callers that
 * must wait for it ask {@link #isReady()}.
 */
public class TtNetPostInitHelper {

    private static volatile boolean ready;

    public static void init() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
