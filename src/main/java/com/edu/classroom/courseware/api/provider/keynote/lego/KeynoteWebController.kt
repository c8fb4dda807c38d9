/*
 * Base controller bound to one KeynoteWebView at a time. The view attaches itself and then has the
 * controller load keynote pages. Before each load the view hands over its InteractiveEventHandler.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import androidx.annotation.CallSuper
import com.edu.classroom.courseware.api.events.CoursewareEventListener
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteViewListener as KeynoteControl

abstract class KeynoteWebController() : BaseLegoWebController(), CoursewareEventListener, KeynoteControl {

    var webView: KeynoteWebView? = null
        private set

    var eventHandler: InteractiveEventHandler? = null

    abstract fun loadKeynotePage(keynotePage: KeynotePage)

    /**
     * The view is stored before the lifecycle reset, so the reset happens with the new view bound.
     */
    @CallSuper
    open fun attachWebView(webView: KeynoteWebView) {
        this.webView = webView
        onPageLoaded()
    }

    @CallSuper
    open fun detachWebView(webView: KeynoteWebView) {
        // The lifecycle is reset while the old view is still referenced, and only then is the
        // reference cleared.
        onPageLoaded()
        this.webView = null
    }

    /**
     * By default the timeout is ignored; subclasses may override this method to react to it.
     */
    open fun onTimeoutElapsed(pageVersion: Long) {
        // NO-OP
    }
}
