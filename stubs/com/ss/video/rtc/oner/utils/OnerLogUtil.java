/* Stand-in for the Oner RTC SDK's OnerLogUtil (ByteDance, not served): logs to android.util.Log, to the app's sink (setLoggerSink) and, once setLogDir names a folder, to oner.log in it. */
package com.ss.video.rtc.oner.utils;

import android.util.Log;

import com.ss.video.rtc.oner.OnerDefines;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OnerLogUtil {

    public interface LoggerSink {
        void onLoggerMessage(OnerDefines.OnerRtcLogLevel level, String msg, Throwable ex);
    }

    private static volatile LoggerSink sSink;
    private static volatile File sLogFile;

    public static void setLoggerSink(LoggerSink sink) {
        sSink = sink;
    }

    public static void setLogDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            sLogFile = null;
            return;
        }
        File folder = new File(dir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        sLogFile = new File(folder, "oner.log");
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
        dispatch(OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR, tag, msg, t);
    }

    private static void dispatch(OnerDefines.OnerRtcLogLevel level, String tag, String msg, Throwable t) {
        String line = tag + ": " + msg;
        LoggerSink sink = sSink;
        if (sink != null) {
            sink.onLoggerMessage(level, line, t);
        }
        File file = sLogFile;
        if (file != null) {
            synchronized (OnerLogUtil.class) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                    writer.write(time + " " + level + " " + line + "\n");
                    if (t != null) {
                        StringWriter trace = new StringWriter();
                        t.printStackTrace(new PrintWriter(trace));
                        writer.write(trace.toString());
                    }
                } catch (IOException ignored) {
                    // logging must never break the caller
                }
            }
        }
    }
}
