/*
 * Holds one user's stall counters and durations, which the stream report reads from
 * OnerStallReport's maps and casts to int. The copy constructor copies all eight fields, uid
 * included.
 */
package com.ss.video.rtc.oner.report;

public class StallInfo {

    public long videoStallCount = 0;
    public long videoStallDuration = 0;
    public long videoStallCount200 = 0;
    public long videoStallDuration200 = 0;
    public long audioStallCount = 0;
    public long audioStallDuration = 0;
    public long videoStallInterval = 0;

    public String uid = "";

    public StallInfo (){
        super();
    }

    public StallInfo (StallInfo stallInfo){
        uid = stallInfo.uid;
        videoStallCount = stallInfo.videoStallCount;
        videoStallDuration = stallInfo.videoStallDuration ;
        videoStallCount200 = stallInfo.videoStallCount200;
        videoStallDuration200 = stallInfo.videoStallDuration200 ;
        audioStallDuration = stallInfo.audioStallDuration ;
        audioStallCount = stallInfo.audioStallCount;
        videoStallInterval = stallInfo.videoStallInterval;

    }



}
