/* Stand-in for Agora RTC SDK 3.x's UserInfo (not served): a user's int uid and account (string id). */
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;
}
