/* Stand-in for the Oner RTC SDK's LogReportEvent (ByteDance, not served): a log record posted on the SDK's event bus. */
package com.ss.video.rtc.oner.event;

import org.json.JSONObject;

public class LogReportEvent {
    public String type;
    public JSONObject log;

    public LogReportEvent(String type, JSONObject log) {
        this.type = type;
        this.log = log;
    }
}
