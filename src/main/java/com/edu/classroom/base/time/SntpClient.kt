/*
 * Performs one blocking UDP exchange with a time server and turns the reply's timestamps into a
 * millisecond offset for the local clock. requestOffset builds the request with writeTimeStamp,
 * checks the reply's mode and stratum, reads three timestamps with readTimeStamp and combines them
 * in offset.
 */
package com.edu.classroom.base.time

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * A minimal SNTP (RFC 4330) client: one request, one reply, clock offset from the four
 * timestamps.
 */
object SntpClient {
    private const val NTP_PACKET_SIZE = 48
    private const val NTP_MODE_CLIENT = 3
    private const val NTP_VERSION = 3
    private const val ORIGINATE_OFFSET = 24
    private const val RECEIVE_OFFSET = 32
    private const val TRANSMIT_OFFSET = 40
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L

    /**
     * Asks host:port for the time and returns the offset to add to System.currentTimeMillis(),
     * or throws when there is no valid reply within timeoutMs.
     */
    @JvmStatic
    fun requestOffset(host: String, port: Int, timeoutMs: Int): Long {
        // use closes the socket on every path, including the SocketTimeoutException that receive
        // throws after timeoutMs.
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            val address = InetAddress.getByName(host)
            val buffer = ByteArray(NTP_PACKET_SIZE)
            // 3 | (3 << 3) = 27, with mode in the low three bits, version in the next three and
            // leap indicator 0.
            buffer[0] = (NTP_MODE_CLIENT or (NTP_VERSION shl 3)).toByte()
            val requestTime = System.currentTimeMillis()
            // The server echoes this transmit timestamp into the reply's originate field, which is
            // why originateTime serves as T1.
            writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, address, port))
            // The request buffer is reused for the reply and overwritten by it.
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val responseTime = System.currentTimeMillis()
            val mode = buffer[0].toInt() and 0x7
            val stratum = buffer[1].toInt() and 0xff
            if (mode != 4 && mode != 5) throw IllegalStateException("untrusted mode: $mode")
            if (stratum == 0 || stratum > 15) throw IllegalStateException("untrusted stratum: $stratum")
            val originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET)
            val receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET)
            val transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET)
            // For example, T1 1000, T2 1600, T3 1610 and T4 1030 give (600 + 580) / 2 = 590, so
            // the local clock runs 590 ms behind.
            return offset(originateTime, receiveTime, transmitTime, responseTime)
        }
    }

    /** ((T2 - T1) + (T3 - T4)) / 2: client send T1, server receive T2, server send T3, client receive T4. */
    @JvmStatic
    fun offset(t1: Long, t2: Long, t3: Long, t4: Long): Long = ((t2 - t1) + (t3 - t4)) / 2

    private fun read32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            // Masking with 0xff stops a negative byte from sign-extending, so four bytes build an
            // unsigned 32-bit value in a Long.
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xff)
        }
        return value
    }

    @JvmStatic
    fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        // The fraction counts 1/2^32 of a second, so 0x80000000 gives 500 ms; OFFSET_1900_TO_1970
        // is 25 567 days × 86 400 = 2 208 988 800 s.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    @JvmStatic
    fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        var seconds = time / 1000L
        val milliseconds = time - seconds * 1000L
        seconds += OFFSET_1900_TO_1970
        var pos = offset
        buffer[pos++] = (seconds shr 24).toByte()
        buffer[pos++] = (seconds shr 16).toByte()
        buffer[pos++] = (seconds shr 8).toByte()
        buffer[pos++] = seconds.toByte()
        // 500 ms gives 500 × 2^32 / 1000 = 0x80000000; only the top three fraction bytes are
        // written and the fourth is 0, which is still finer than a microsecond.
        val fraction = milliseconds * 0x100000000L / 1000L
        buffer[pos++] = (fraction shr 24).toByte()
        buffer[pos++] = (fraction shr 16).toByte()
        buffer[pos++] = (fraction shr 8).toByte()
        buffer[pos] = 0
    }
}
