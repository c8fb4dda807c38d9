/* Stand-in for ByteDance's EventsSender (ET event verification, not served): keeps the switches; events stay local. */
package com.ss.android.common.util;

public class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();

    private volatile boolean senderEnable;
    private volatile boolean verifyEnable;
    private volatile String etVerifyUrl;

    public static EventsSender inst() {
        return INSTANCE;
    }

    public boolean isSenderEnable() {
        return senderEnable;
    }

    public void setSenderEnable(boolean enable) {
        senderEnable = enable;
    }

    public boolean isVerifyEnable() {
        return verifyEnable;
    }

    public void setVerifyEnable(boolean enable) {
        verifyEnable = enable;
    }

    public String getEtVerifyUrl() {
        return etVerifyUrl;
    }

    public void setEtVerifyUrl(String url) {
        etVerifyUrl = url;
    }
}
