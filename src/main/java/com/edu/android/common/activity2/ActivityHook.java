/*
 * Marker interface with no methods, plus EmptyActivityHook, an empty implementation.
 */
package com.edu.android.common.activity2;

public interface ActivityHook {

    class EmptyActivityHook implements ActivityHook {
    }
}
