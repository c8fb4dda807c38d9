/*
 * Declares the contract for exposing a view's parsed CalendarAttrs.
 */
package com.ec.android.student.calendar;

import com.ec.android.student.d.CalendarAttrs;

public interface AttrsProvider {
    CalendarAttrs getAttrs();
}
