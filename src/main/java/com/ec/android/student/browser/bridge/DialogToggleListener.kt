package com.ec.android.student.browser.bridge

/**
 * What a web page may switch on its host through the bridge (BrowserBridgeMethods): whether back
 * goes to the page first (triggerWillBackEvent) and whether the screen may be slid away
 * (enableSlideBack).
 */
interface DialogToggleListener {
    /** true: back presses go to the page ("willBack") before the web history. */
    fun onPrimaryChanged(forwardable: Boolean)

    /** Whether the hosting screen may be closed by sliding. */
    fun onSecondaryChanged(slideable: Boolean)
}
