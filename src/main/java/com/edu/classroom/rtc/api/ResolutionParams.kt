/*
 * Holds one video encoding setting as a value whose equality and hash use all four numbers. Two
 * instances with the same width, height, frame rate and bitrate therefore match as map keys or set
 * entries.
 */
package com.edu.classroom.rtc.api

class ResolutionParams(
        val width: Int,
        val height: Int,
        val frameRate: Int,
        val bitrate: Int
) {
    override fun toString(): String {
        return "ResolutionParams(width=$width, height=$height, frame=$frameRate, bitrate=$bitrate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolutionParams) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (frameRate != other.frameRate) return false
        if (bitrate != other.bitrate) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold: width 1, height 2, frame rate 3, bitrate 4 gives
        // ((1·31+2)·31+3)·31+4 = 31810.
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + bitrate.hashCode()
        return result
    }
}
