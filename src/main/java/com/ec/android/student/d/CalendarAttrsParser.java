/*
 * Builds a CalendarAttrs in two steps: device-scaled defaults first, then any values written on
 * the layout tag, each falling back to the value already set. Numbers and booleans come from
 * AttributeSet's typed getters. itemHeight is read as text and converted to px by dimension, so it
 * can carry a unit.
 */
package com.ec.android.student.d;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reads CalendarAttrs from a layout's attributes (app namespace, e.g. app:firstDayOfWeek="1"),
 * with dp/sp defaults scaled for the device.
 */
public class CalendarAttrsParser {
    private static final String NS = "http://schemas.android.com/apk/res-auto";

    public static CalendarAttrs parse(Context context, AttributeSet set) {
        CalendarAttrs attrs = new CalendarAttrs();
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // At density 2.75 the 48dp default is 132 px.
        attrs.itemHeight = Math.round(48 * density);
        attrs.dayTextSize = 15 * scaled;
        attrs.markRadius = 2 * density;
        // A view built in code has no attribute set and keeps these defaults.
        if (set != null) {
            attrs.animationDuration = set.getAttributeIntValue(NS, "animationDuration", attrs.animationDuration);
            attrs.firstDayOfWeek = set.getAttributeIntValue(NS, "firstDayOfWeek", attrs.firstDayOfWeek);
            attrs.maxRows = set.getAttributeIntValue(NS, "maxRows", attrs.maxRows);
            attrs.otherMonthAlpha = set.getAttributeIntValue(NS, "otherMonthAlpha", attrs.otherMonthAlpha);
            attrs.lastNextMonthClickEnable = set.getAttributeBooleanValue(NS, "lastNextMonthClickEnable", attrs.lastNextMonthClickEnable);
            String itemHeight = set.getAttributeValue(NS, "itemHeight");
            if (itemHeight != null) {
                // A value that cannot be parsed keeps the 48dp default through the fallback.
                attrs.itemHeight = Math.round(dimension(itemHeight, density, scaled, attrs.itemHeight));
            }
        }
        return attrs;
    }

    /** "48dp", "16sp", "40px" or a plain number of px. */
    static float dimension(String value, float density, float scaled, float fallback) {
        try {
            String v = value.trim();
            if (v.endsWith("dp") || v.endsWith("dip")) {
                // The pattern strips a trailing dp or dip, so 1.5dip at density 2 gives 3 px.
                return Float.parseFloat(v.replaceAll("di?p$", "")) * density;
            } else if (v.endsWith("sp")) {
                return Float.parseFloat(v.substring(0, v.length() - 2)) * scaled;
            } else if (v.endsWith("px")) {
                return Float.parseFloat(v.substring(0, v.length() - 2));
            }
            // A bare number counts as px. Text such as 12em, or a unit with no number, throws
            // NumberFormatException and yields the fallback.
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
