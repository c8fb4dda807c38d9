/*
 * Grants bridge access by the url's scheme alone, and never checks host or path.
 */
package com.edu.classroom.base.event

import android.net.Uri

/**
 * Authenticator handed to the JS bridge at start: which pages may call the classroom's bridge
 * methods. Pages loaded over http(s) (the courseware and lego pages) and local files may.
 */
class BridgeAuthHandler {

    fun isAuthorized(url: String?): Boolean {
        // A null url or a string without a scheme gives false, and the match is case-sensitive.
        val scheme = Uri.parse(url ?: return false).scheme ?: return false
        return scheme == "https" || scheme == "http" || scheme == "file"
    }
}
