package com.edu.classroom.base.event

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Root of the classroom's WebViews; ClassroomWebView sets it up (clients, settings, JS bridge).
 */
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
