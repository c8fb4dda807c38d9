/*
 * Joins two bytes into one signed 16-bit sample.
 */
package com.edu.classroom.follow.capture

/**
 * 16-bit PCM as AudioRecord writes it: little-endian, low byte first.
 */
object PcmUtils {

    @JvmStatic
    fun bytesToShort(low: Byte, high: Byte): Short {
        // Masking stops low's sign extension; 0x34 and 0x12 give 0x1234.
        return ((high.toInt() shl 8) or (low.toInt() and 0xff)).toShort()
    }
}
