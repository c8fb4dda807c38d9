/*
 * Turns a screenshot or a file into an okio ByteString, giving null instead of throwing when
 * either cannot be encoded.
 */
package com.edu.classroom.base.device

import android.graphics.Bitmap
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Packs device data sent with a problem report: a screenshot as JPEG bytes, a log file as its
 * bytes.
 */
object DeviceDataEncoder {

    private const val JPEG_QUALITY = 80

    @JvmStatic
    fun encodeBitmap(bitmap: Bitmap): ByteString? {
        val out = ByteArrayOutputStream()
        // compress returns false when it cannot encode, which becomes null; the quality of 80 is
        // on a 0..100 scale.
        return if (bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) out.toByteArray().toByteString() else null
    }

    /** The file's bytes, or null when it is missing or unreadable. */
    @JvmStatic
    fun encodeFile(file: File?): ByteString? {
        if (file == null || !file.isFile) return null
        return try {
            // Loads the whole file into memory at once.
            file.readBytes().toByteString()
        } catch (e: Exception) {
            null
        }
    }
}
