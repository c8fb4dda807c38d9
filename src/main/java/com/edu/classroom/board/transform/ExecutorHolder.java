/*
 * Holds one process-wide executor that runs submitted tasks one at a time on a single background
 * thread, in submission order. Both the holder and its executor are created on first use with
 * double-checked locking on the class monitor.
 */
package com.edu.classroom.board.transform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {
  public static ChangeQuickRedirect redirect;
  /**
   * volatile so that the unlocked null check in getInstance sees either null or a fully
   * constructed holder.
   */
  private static volatile ExecutorHolder instance;
  private volatile Executor executor;

  public static ExecutorHolder getInstance() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], null, redirect, true, 7828);
    if (proxy.isSupported) {
      return (ExecutorHolder) proxy.result;
    }
    if (instance == null) {
      synchronized (ExecutorHolder.class) {
        if (instance == null) {
          instance = new ExecutorHolder();
        }
      }
    }
    return instance;
  }

  private ExecutorHolder() {
  }

  public Executor getExecutor() {
    PatchProxyResult proxy = PatchProxy
        .proxy(new Object[0], this, redirect, false, 7829);
    if (proxy.isSupported) {
      return (Executor) proxy.result;
    }
    // The executor is created lazily under the same class lock, so concurrent first calls still
    // get one shared executor.
    if (executor == null) {
      synchronized (ExecutorHolder.class) {
        if (executor == null) {
          // A single-thread executor, so two tasks posted here never run at the same time.
          executor = Executors.newSingleThreadExecutor();
        }
      }
    }

    return executor;
  }
}
