/*
 * Holds the quiz web view for a Lego web controller. Attaching a view stores it and then runs
 * onPageLoaded, so per-page state resets.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import androidx.annotation.CallSuper
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebController

abstract class AbstractQuizPresenter : BaseLegoWebController() {
    var webView: QuizWebView ? = null
        private set
    @CallSuper
    open fun attachWebView(webView: QuizWebView){
        this.webView=webView
        onPageLoaded()
    }
}
