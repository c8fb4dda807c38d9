/*
 * Declares a single hook for running a Runnable with a given ThreadPool.
 */
package com.edu.android.common.rx;

public interface TaskDispatcher {
    void execute(Runnable r, ThreadPool threadPool);
}
