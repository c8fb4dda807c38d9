/* Stand-in for the Oner RTC SDK's SourceWantedData (ByteDance, not served): the capture size and rate the engine asks for under load. */
package com.ss.video.rtc.oner.perf;

public class SourceWantedData {
    public int width;
    public int height;
    public int frameRate;
}
