/*
 * String constants that name signaling events, used both as socket event names and as report keys.
 */
package com.ss.video.rtc.oner.signaling;

public class Signaling {

    public static final String HTTP_GET_RTC_SERVICE = "httpGetRTCService";
    public static final String GET_RTC_SERVICE = "getRTCService";
    public static final String JOIN_ROOM = "joinRoom";
    public static final String LEAVE_ROOM = "leaveRoom";


    public static final String ON_UPDATE_RTC_SERVICE = "onUpdateRTCService";

}
