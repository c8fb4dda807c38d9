/* Stand-in for the Oner RTC SDK's StateEnum (ByteDance, not served): the engine's session states. */
package com.ss.video.rtc.oner.engine;

public enum StateEnum {
    IDLE,
    CONFIGURE,
    IN_ROOM,
    UPDATE_PROVIDER
}
