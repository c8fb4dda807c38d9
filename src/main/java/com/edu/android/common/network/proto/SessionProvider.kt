package com.edu.android.common.network.proto

/**
 * Source of the current session; callers must handle a null session.
 */
interface SessionProvider {
    /**
     * get current session
     *
     * @return current session, or null
     */
    fun getSession(): ResponseCallback?
}
