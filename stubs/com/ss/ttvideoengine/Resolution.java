/* Stand-in for TTVideoEngine's Resolution (not served). */
package com.ss.ttvideoengine;

public enum Resolution {
    Standard,
    High,
    SuperHigh,
    ExtremelyHigh,
    FourK,
    HDR,
    Auto
}
