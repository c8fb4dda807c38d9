/*
 * Static logging facade that forwards calls to a LogSink delegate, by default a Logcat writer
 * under the tag "memory". The writer prints only when DebugFlags.debug or the local enabled flag
 * is true. It splits long messages by line.
 */
package com.bytedance.memory.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MemoryLog {
    private static volatile LogSink delegate;
    /**
     * Second switch besides DebugFlags.debug; either one turns output on.
     */
    private static boolean enabled;



    static {
        delegate = new LogcatLogger();
    }

    private static class LogcatLogger implements LogSink {

        LogcatLogger() {
        }

        @Override
        public void log(@NonNull String format, @NonNull Object... args) {
            if (!DebugFlags.debug && !enabled) {
                return;
            }

            // Formatted first, so the length check applies to the final text.
            String logContent = String.format(format, args);
            // Logcat cuts off long entries, so text of 4000 characters or more is logged one line
            // at a time; for example, a 5000-character trace with 80 lines becomes 80 entries,
            // though a single line over the limit stays whole.
            if (logContent.length() < 4000) {
                Log.d("memory", logContent);
            } else {
                String[] lines = logContent.split("\n", -1);
                for (String line : lines) {
                    Log.d("memory", line);
                }
            }
        }

        @Override
        public void logThrowable(@Nullable Throwable throwable,@NonNull String format, @NonNull Object... args) {
            // The combined text is passed as a "%s" argument, so a '%' in the message or stack
            // trace is not read as a format specifier.
            log("%s", String.format(format,args) + "\n" + Log.getStackTraceString(throwable));
        }
    }


    public interface LogSink {

        void log(@NonNull String format, @NonNull Object... args);

        void logThrowable(@Nullable Throwable throwable, @NonNull String format, @NonNull Object... args);
    }

    public static void log(@NonNull String format, @NonNull Object... args) {
        if (delegate == null) {
            return;
        }
        delegate.log(format, args);
    }

    public static void logThrowable(@Nullable Throwable throwable,@NonNull String format, @NonNull Object... args) {
        if (delegate == null) {
            return;
        }
        delegate.logThrowable(throwable, format, args);
    }
}
