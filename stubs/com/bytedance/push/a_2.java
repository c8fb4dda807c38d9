/* Stand-in for ByteDance push's app info `a_2` (obfuscated name, not served): app id, name, channel and versions handed to the push SDK. */
package com.bytedance.push;

public class a_2 {
    public int appId;
    public String appName;
    public String channel;
    public int updateVersionCode;
    public int versionCode;
    public String versionName;

    public void a(int appId) { this.appId = appId; }
    public void c(String appName) { this.appName = appName; }
    public void b(String channel) { this.channel = channel; }
    public void c(int updateVersionCode) { this.updateVersionCode = updateVersionCode; }
    public void b(int versionCode) { this.versionCode = versionCode; }
    public void a(String versionName) { this.versionName = versionName; }
}
