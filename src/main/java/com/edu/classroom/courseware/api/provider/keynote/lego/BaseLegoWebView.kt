/*
 * Abstract web view that tracks which dynamic page index was requested and which one the page
 * confirmed. It drops touches unless canTouch is set. It also runs a one-shot load timeout through
 * a PublishSubject. showIndex records the request, onLegoSwipeStatus records the confirmation, and
 * both onLegoPageLoad and a successful swipe push an item into the subject, which cancels the
 * pending timeout. Subclasses supply the readiness check through buildUserAgent.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.CallSuper
import com.edu.classroom.base.event.ClassroomWebView
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

abstract class BaseLegoWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClassroomWebView(context, attrs) {

    /**
     * Defaults to false, so the view ignores touches until a caller or subclass enables them.
     */
    open var canTouch = false

    var dataUrl: String? = null
    /**
     * The index last asked for through showIndex; -1 means none.
     */
    var currentDynamicPageIndex = -1
    /**
     * The index the page confirmed with a "success" swipe status; -1 means none.
     */
    var realCurrentDynamicPageIndex = -1
    private var pageDisposable: Disposable? = null
    private var pageSubject: PublishSubject<Boolean>? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (!canTouch) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    @CallSuper
    open fun resetIndexes() {
        currentDynamicPageIndex = -1
        realCurrentDynamicPageIndex = -1
    }

    /**
     * If an index was requested but not confirmed, the request is sent again with animation, for
     * example requested 3 and confirmed -1 gives showIndex(3, true). The subject is then signalled
     * so a running timeout ends.
     */
    open fun onLegoPageLoad() {
        CoursewareLogger.debug("BaseLegoWebView onLegoPageLoad")
        if (currentDynamicPageIndex >= 0
            && currentDynamicPageIndex != realCurrentDynamicPageIndex
        ) {
            showIndex(currentDynamicPageIndex, true)
        }
        // pageSubject is always set whenever pageDisposable is set, because scheduleTimeout
        // assigns both together.
        if (pageDisposable != null && !pageDisposable!!.isDisposed) {
            pageSubject!!.onNext(true)
        }
    }

    @CallSuper
    open fun onLegoSwipeStatus(index: Int, status: String) {
        CoursewareLogger.info(
            "BaseLegoWebView onLegoSwipeStatus index = " + index + " " + "status" + status
        )
        // Only "success" updates the confirmed index and cancels the timeout; any other status
        // leaves both unchanged.
        if (TextUtils.equals(status, "success")) {
            realCurrentDynamicPageIndex = index
            if (pageDisposable != null && !pageDisposable!!.isDisposed) {
                pageSubject!!.onNext(true)
            }
        }
    }

    @CallSuper
    open fun showIndex(index: Int, animate: Boolean = false) {
        CoursewareLogger.debug("BaseLegoWebView showIndex index:$index")
        currentDynamicPageIndex = index
    }

    /**
     * Starts a timer only if the page is not ready and no timer is running, so a second call
     * during a live timer does nothing and the first callback stays in place. pageVersion is used
     * as a number of seconds. If the subject emits nothing within that time, the error branch
     * runs.
     */
    fun scheduleTimeout(pageVersion: Long, timeoutConsumer: () -> Unit) {
        if (!buildUserAgent()
            && (pageDisposable == null || pageDisposable!!.isDisposed)
        ) {
            pageSubject = PublishSubject.create()
            pageDisposable = pageSubject!!.timeout(pageVersion.toLong(), TimeUnit.SECONDS,
                AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        disposeOnTimeout(aBoolean)
                    }

                    fun disposeOnTimeout(aBoolean: Boolean) {
                        // A true item disposes the subscription, which cancels the timeout.
                        if (aBoolean) {
                            pageDisposable!!.dispose()
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        onTimeoutError(throwable)
                    }

                    fun onTimeoutError(throwable: Throwable?) {
                        // Readiness is checked again when the timer fires, so the callback runs
                        // only if the page is still not ready.
                        if (!buildUserAgent()) {
                            timeoutConsumer.invoke()
                        }
                    }
                })
        }
    }

    override fun destroy() {
        CoursewareLogger.debug("BaseLegoWebView destroy")
        super.destroy()
    }

    /**
     * The readiness check for scheduleTimeout: true skips scheduling a timer and stops the timeout
     * callback.
     */
    abstract fun buildUserAgent(): Boolean

}
