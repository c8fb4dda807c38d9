package com.edu.classroom.base.event

import android.net.Uri
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager

/**
 * Authenticator handed to the JS bridge at start: which pages may call the classroom's bridge
 * methods. Pages of the origins the courseware and lego pages are built from, and local files, may.
 */
class BridgeAuthHandler {

    fun isAuthorized(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        if (uri.scheme == "file") return true
        return uri.host != null && LegoParamsManager.pageBaseUrls().any { origin(Uri.parse(it)) == origin(uri) }
    }

    private fun origin(uri: Uri) = "${uri.scheme}://${uri.host}:${uri.port}".toLowerCase()
}
