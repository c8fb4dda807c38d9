/*
 * Builds a VIEW intent from the url plus params, starts it from the given context and reports
 * success as a boolean.
 */
package com.edu.classroom.base.router

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Default url router of the classroom: opens the url, with the params added as query
 * parameters, in whatever activity handles ACTION_VIEW. Returns false when none can.
 */
object UrlRouter {

    @JvmStatic
    fun open(context: Context, url: String, params: MutableMap<String, String>?): Boolean {
        return try {
            val builder = Uri.parse(url).buildUpon()
            params?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            val intent = Intent(Intent.ACTION_VIEW, builder.build())
            if (context !is android.app.Activity) {
                // Starting an activity from a context that isn't an activity requires
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // Any exception, not only a missing handler, turns into false.
            false
        }
    }
}
