/*
 * Supplies the two behaviours BaseCalendarView leaves open: which adapter it uses and how a day
 * count is derived for a date. Both methods first offer the call to the Robust PatchProxy and
 * return the proxy's result when it reports the call as supported; otherwise they fall back to the
 * default shown here.
 */
package com.ec.android.student.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ec.android.student.a.CalendarAdapter;
import com.ec.android.student.a.DefaultCalendarAdapter;
import com.ec.android.student.d.DateUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.joda.time.LocalDate;

public class CalendarView extends BaseCalendarView {
    public static ChangeQuickRedirect patchRedirect;
    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
         super(context, attrs);
    }

    /**
     * Without a supported proxy result, a new DefaultCalendarAdapter is built on each call, bound
     * to the given context and calendar view.
     */
    @Override
    public CalendarAdapter createAdapter(Context context,  BaseCalendarView calendarView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, calendarView}, this, patchRedirect, false, 204);
        if (result.isSupported) {
            return (CalendarAdapter) result.result;
        } else {
            return new DefaultCalendarAdapter(context, calendarView);
        }
    }

    /**
     * The int index is boxed into an Integer because the proxy takes its arguments as an Object
     * array.
     */
    @Override
    public int getDayCount(LocalDate date, LocalDate defaultSelectDate, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, defaultSelectDate, new Integer(index)}, this, patchRedirect, false, 205);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // The count is DateUtils2.getInterval between date and defaultSelectDate; index does
            // not enter this default computation.
            return DateUtils2.getInterval(date, defaultSelectDate);
        }
    }


}
