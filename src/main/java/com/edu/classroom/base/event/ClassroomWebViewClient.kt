package com.edu.classroom.base.event

import android.webkit.WebViewClient

/**
 * WebViewClient of the classroom's WebViews; ClassroomWebView overrides the page and error
 * callbacks to report them to its listener.
 */
open class ClassroomWebViewClient : WebViewClient()
