/* Stand-in for ByteDance's account SDK CaptchaResponseData (not served): data of a send-code response. */
package com.bytedance.sdk.account.data.model;

public class CaptchaResponseData {
    /** Seconds before another code may be sent. */
    public int retryTime;
}
