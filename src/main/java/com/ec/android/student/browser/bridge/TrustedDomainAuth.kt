/*
 * Decides bridge access per page url: file urls, and pages whose host exactly matches one of the
 * EnvUtils hosts ignoring case, count as trusted.
 */
package com.ec.android.student.browser.bridge

import android.net.Uri
import com.edu.android.common.url.EnvUtils

/**
 * Bridge authenticator: pages of the app's own web hosts (and local pages) may call protected
 * bridge methods; other pages only public ones.
 */
class TrustedDomainAuth {

    fun isTrusted(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        if (url.startsWith("file://")) {
            return true
        }
        val host = Uri.parse(url).host ?: return false
        return trustedHosts().any { it.equals(host, ignoreCase = true) }
    }

    /** Whether a page at [url] may call a method of [privilege] ("public", "protected", "private"). */
    fun allows(url: String?, privilege: String?): Boolean {
        // Any privilege other than public or private, null included, is handled as protected and
        // needs a trusted page.
        return when (privilege) {
            "public" -> true
            "private" -> url?.startsWith("file://") == true
            else -> isTrusted(url)
        }
    }

    private fun trustedHosts(): List<String> {
        return listOf(EnvUtils.getWebHost(), EnvUtils.getAgreementWebHost(), EnvUtils.getHost())
            .mapNotNull { base -> base?.let { Uri.parse(if (it.contains("://")) it else "https://$it").host } }
    }
}
