/*
 * Web view that shows one KeynotePage through a swappable controller. createWebController picks
 * LegoWebController or KeynoteBridgePresenter and attaches this view to it. showKeynotePage passes
 * the event handler to the controller, loads the page and jumps to its interactive index. Each
 * jump can schedule a reload after 3 seconds and a 10-second timeout; both depend on whether the
 * controller reports the page ready. Swipe results and timeouts are reported to
 * keynoteViewListener as shown or error codes.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import com.edu.classroom.courseware.api.events.CoursewareEventListener
import com.edu.classroom.courseware.api.events.EventType
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.api.provider.keynote.interactive.KeynoteBridgePresenter
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteViewListener as KeynoteControl
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class KeynoteWebView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseLegoWebView(context, attrs), CoursewareEventListener, KeynoteControl {

  var keynoteViewListener: KeynoteView.KeynoteViewListener? = null
  private var keynotePage: KeynotePage? = null
  /**
   * Every call made through this field is null-safe, so calls made before createWebController do
   * nothing.
   */
  private var webController: KeynoteWebController? = null
  private var eventHandler: InteractiveEventHandler? = null
  /**
   * The field is replaced after dispose in resetIndexes, because a disposed CompositeDisposable
   * would dispose anything added to it later.
   */
  private var disposables = CompositeDisposable()

  fun createWebController(userLegoNewVersion: Boolean) {
    CoursewareLogger
      .debug("KeynoteWebView createWebController userLegoNewVersion:$userLegoNewVersion")
    // true gives LegoWebController and false gives KeynoteBridgePresenter. Attaching the view
    // resets the new controller's lifecycle.
    webController = if (userLegoNewVersion) LegoWebController() else KeynoteBridgePresenter()
    webController?.attachWebView(this)
  }

  fun setEventHandler(eventHandler: InteractiveEventHandler?) {
    this.eventHandler = eventHandler
  }

  override fun onEvent(type: EventType, msg: Any) {
    webController?.onEvent(type, msg)
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    return if (!canTouch) {
      false
    } else {
      super.onTouchEvent(event)
    }
  }

  /**
   * A null page reports an error. Otherwise the handler is set before the load so the load uses
   * it. A null interactiveIndex falls back to index 0, and the page is reported shown with -1
   * codes.
   */
  fun showKeynotePage(keynotePage: KeynotePage?) {
    this.keynotePage = keynotePage
    CoursewareLogger
      .debug("KeynoteWebView showKeynotePage keynotePage:$keynotePage url:$url")
    if (keynotePage != null) {
      webController?.eventHandler = eventHandler
      webController?.loadKeynotePage(keynotePage)
      showIndex(keynotePage.interactiveIndex ?: 0, false)
      keynoteViewListener?.onKeynoteShown(keynotePage.pageId, -1, -1)
    } else {
      keynoteViewListener?.onKeynoteError(null, -1, null)
    }
  }

  override fun buildUserAgent(): Boolean {
    // Having no controller counts as not ready.
    return webController?.isPageReady() ?: false
  }

  /**
   * Clears both indexes, resets the controller's lifecycle and cancels pending reload timers.
   */
  override fun resetIndexes() {
    super.resetIndexes()
    webController?.onPageLoaded()
    disposables.dispose()
    disposables = CompositeDisposable()
  }

  override fun onLegoSwipeStatus(index: Int, status: String) {
    super.onLegoSwipeStatus(index, status)
    // Only results for the current page's interactive index are reported: "fail" gives error code
    // 8, and any other status gives shown with code 0.
    if (keynotePage?.interactiveIndex == index) {
      if (TextUtils.equals(status, "fail")) {
        keynoteViewListener?.onKeynoteError(keynotePage?.pageId, 8, Throwable())
      } else {
        keynoteViewListener?.onKeynoteShown(keynotePage?.pageId, 0, -1)
      }
    }
  }

  override fun showIndex(index: Int, animate: Boolean) {
    // With no page loaded, nothing is recorded or sent, not even the requested index.
    val pageId = keynotePage?.pageId ?: return
    super.showIndex(index, animate)
    webController?.showIndex(index, animate)
    CoursewareLogger.debug("KeynoteWebView jumpDynamicKeynoteToPage index:$index")
    // The delay runs on the main thread, and errors from it are ignored.
    if (!buildUserAgent()) {
      // reload once if the page is still not ready after 3 seconds
      val disposable = Single.just(1)
        .delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .subscribe({
          if (!buildUserAgent()) {
            reload()
          }
        }, { throwable: Throwable? -> })
      disposables.add(disposable)
    }
    // report a timeout if the same page is still shown when the timer fires
    scheduleTimeout(10) {
      if (keynotePage?.pageId === pageId) {
        keynoteViewListener?.onKeynoteError(keynotePage?.pageId, 7, Throwable())
      }
    }
  }

  override fun destroy() {
    CoursewareLogger.debug("KeynoteWebView destroy")
    // The controller is configured and detached before the view itself is destroyed.
    webController?.configureSettings()
    webController?.detachWebView(this)
    super.destroy()
  }

  override fun configureSettings() {
    webController?.configureSettings()
  }

  override fun setNewVersion(userLegoNewVersion: Boolean) {
    webController?.setNewVersion(userLegoNewVersion)
  }

  fun onTimeoutElapsed(pageVersion: Long) {
    webController?.onTimeoutElapsed(pageVersion)
  }

  /**
   * Adds no behaviour and uses the base handling unchanged.
   */
  override fun onLegoPageLoad() {
    super.onLegoPageLoad()
  }
}
