/*
 * Maps a throwable to one code, preferring the server's own errNo, and optionally copies its
 * message into the caller's array.
 */
package com.edu.classroom.base.device

import com.edu.classroom.base.network.ApiServerException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Turns a request failure into the numeric code the classroom logs report.
 */
object ErrorUtils {
    const val CODE_UNKNOWN = -1
    const val CODE_IO = 1
    const val CODE_TIMEOUT = 2
    const val CODE_UNKNOWN_HOST = 3
    const val CODE_CONNECT = 4
    const val CODE_SSL = 5

    /**
     * The server's errNo for an ApiServerException, else a network error class code. When message
     * has room, its first slot receives the failure's message.
     */
    @JvmStatic
    fun getErrorCode(t: Throwable?, message: Array<String?>?): Int {
        if (message != null && message.isNotEmpty()) {
            // A null throwable writes null here and yields CODE_UNKNOWN.
            message[0] = t?.message
        }
        // SocketTimeoutException, UnknownHostException, ConnectException and SSLException are all
        // IOExceptions, so they must be checked before the IOException branch. For example, a
        // ConnectException gives 4 and a plain IOException gives 1.
        return when (t) {
            is ApiServerException -> t.errNo
            is SocketTimeoutException -> CODE_TIMEOUT
            is UnknownHostException -> CODE_UNKNOWN_HOST
            is ConnectException -> CODE_CONNECT
            is SSLException -> CODE_SSL
            is IOException -> CODE_IO
            else -> CODE_UNKNOWN
        }
    }
}
