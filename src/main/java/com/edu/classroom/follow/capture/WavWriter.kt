/*
 * toByteArray writes little-endian integers, as RIFF requires, into a buffer sized exactly header
 * plus data, so its backing array is the whole file. The format fields are derived once from the
 * AudioFormat constants, and unrecognised encodings count as 16-bit. The copy held in pcm keeps
 * toByteArray usable after release.
 */
package com.edu.classroom.follow.capture

import android.media.AudioFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * One chunk of recorded PCM as a WAV file: the 44-byte RIFF header for the recorder's format
 * (sample rate, AudioFormat channel config and encoding, as AudioRecorder was created with)
 * followed by the samples of the pooled buffers, in order. The samples are copied when the writer
 * is built; release() then hands the buffers back to their pool (once).
 */
class WavWriter(
    val sampleRate: Int,
    channelConfig: Int,
    audioFormat: Int,
    buffers: List<AudioBufferPool.AudioBuffer>
) {

    /**
     * Any channel config other than CHANNEL_IN_STEREO counts as mono.
     */
    val channels: Int = if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1

    val bitsPerSample: Int = when (audioFormat) {
        AudioFormat.ENCODING_PCM_8BIT -> 8
        AudioFormat.ENCODING_PCM_FLOAT -> 32
        else -> 16
    }

    /** WAVE format tag: 1 integer PCM, 3 IEEE float. */
    private val formatTag: Short = if (audioFormat == AudioFormat.ENCODING_PCM_FLOAT) 3 else 1

    private var pending: List<AudioBufferPool.AudioBuffer>? = buffers

    /**
     * Only bytes up to each buffer's writePosition are copied. Example: buffers with 3200 and 1600
     * written bytes give 4800.
     */
    private val pcm: ByteArray = ByteArray(buffers.sumOf { it.writePosition }).also { out ->
        var offset = 0
        for (buffer in buffers) {
            System.arraycopy(buffer.data, 0, out, offset, buffer.writePosition)
            offset += buffer.writePosition
        }
    }

    /** Bytes of sample data (without the header). */
    val dataSize: Int
        get() = pcm.size

    fun toByteArray(): ByteArray {
        // Example: 16-bit mono at 16000 Hz gives blockAlign 2 and a byte rate of 32000.
        val blockAlign = channels * bitsPerSample / 8
        return ByteBuffer.allocate(HEADER_SIZE + pcm.size).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray(Charsets.US_ASCII))
            // The RIFF size counts everything after the first 8 bytes: 36 plus the data.
            putInt(HEADER_SIZE - 8 + pcm.size)
            put("WAVE".toByteArray(Charsets.US_ASCII))
            put("fmt ".toByteArray(Charsets.US_ASCII))
            // Length of the fmt chunk body that follows.
            putInt(16)
            putShort(formatTag)
            putShort(channels.toShort())
            putInt(sampleRate)
            putInt(sampleRate * blockAlign)
            putShort(blockAlign.toShort())
            putShort(bitsPerSample.toShort())
            put("data".toByteArray(Charsets.US_ASCII))
            putInt(pcm.size)
            put(pcm)
        }.array()
    }

    /** Returns the buffers to their pool; from names the caller for the pool's bookkeeping. */
    @Synchronized
    fun release(from: String) {
        // With @Synchronized and pending cleared afterwards, a later or concurrent call releases
        // nothing again.
        pending?.forEach { it.release(from) }
        pending = null
    }

    companion object {
        const val HEADER_SIZE = 44
    }
}
