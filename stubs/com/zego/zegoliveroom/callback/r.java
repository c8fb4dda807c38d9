/* Stand-in for Zego LiveRoom SDK's log hook callback r (obfuscated, not served): receives the SDK's log lines. */
package com.zego.zegoliveroom.callback;

public interface r {
    void onLogHook(String message);
}
