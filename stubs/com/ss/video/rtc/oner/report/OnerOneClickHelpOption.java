/* Stand-in for the Oner RTC SDK's OnerOneClickHelpOption (ByteDance, not served): a user's "report a problem" request. */
package com.ss.video.rtc.oner.report;

import org.json.JSONObject;

public class OnerOneClickHelpOption {
    public enum Type {
        AUDIO(1),
        VIDEO(2),
        OTHER(3);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Type type;
    private final String comments;
    private final JSONObject extraInfo;

    public OnerOneClickHelpOption(Type type, String comments, JSONObject extraInfo) {
        this.type = type;
        this.comments = comments;
        this.extraInfo = extraInfo;
    }

    public Type getType() {
        return type;
    }

    public String getComments() {
        return comments;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }
}
