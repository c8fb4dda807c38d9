/*
 * Callback with a single no-argument notification of an event.
 */
package com.bytedance.memory.event;

public interface EventListener {
    void onEvent();
}
