/*
 * Shows one keynote page at a time, either in a static view or in an interactive web view, chosen
 * by file type. showKeynote waits until onSizeChanged has supplied a non-zero size, then records a
 * start time and hands the page to showStaticPage or showInteractivePage. Both renderers report
 * back through internalListener, which logs the end of the show, reports to ServiceReporter and
 * RoomTimingTracker, and then forwards to the outer listener. page, showStartTime and firstPage
 * are shared by the show path and the reporting helpers, and clearing showStartTime makes each
 * show's end log appear once.
 */
package com.edu.classroom.courseware.api.provider.keynote

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.edu.android.daliketang.R
import com.edu.classroom.base.monitor.RoomTimingTracker
import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.time.TimeUtils
import com.edu.classroom.courseware.api.events.CoursewareEventListener
import com.edu.classroom.courseware.api.events.EventType
import com.edu.classroom.courseware.api.events.FileTypeChecks
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveEventHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteViewListener as KeynoteSettingsHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebViewManager
import com.edu.classroom.courseware.api.provider.keynote.normal.KeynoteStaticView
import edu.drariza.page.FileType
import org.json.JSONObject

/**
 * 根据文件类型，判断是显示PDF还是H5页面
 */
class KeynoteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs), CoursewareEventListener, KeynoteSettingsHandler {

  private val staticView: KeynoteStaticView
  private val interactContainer: FrameLayout
  /**
   * Current interactive renderer, null until an interactive page is shown and again after reset.
   */
  private var webView: KeynoteWebView? = null

  /**
   * Holds the page being shown or waiting for a size, and is compared with the next page to skip
   * repeated renders.
   */
  private var page: KeynotePage? = null

  private var listener: KeynoteViewListener? = null
  private var width = 0
  private var height = 0

  //统计用的时间
  private var showStartTime = 0L
  /**
   * True when the page being shown had no predecessor, which adds the enter-room action id to the
   * logs.
   */
  private var firstPage = true

  /**
   * Read only when showInteractivePage runs, so it must be set before an interactive page is shown
   * to reach that web view.
   */
  private var keynoteContext: InteractiveEventHandler? = null

  private fun applySize(newWidth: Int, newHeight: Int) {
    // 目前不做额外处理
  }

  /**
   * Given to both renderers, so every show or failure passes through the same reporting before
   * reaching listener.
   */
  private val internalListener = object : KeynoteViewListener {
    override fun onKeynoteShown(pageId: String?, duration: Long, status: Long) {
      setVisible()
      val type = page?.fileType
      // 交互课件仅在耗时不为-1时上报
      if (type == null || !FileTypeChecks.isInteractiveType(type) || duration != -1L) {
        reportShowDuration(page?.coursewareId, pageId, duration)
      }
      listener?.onKeynoteShown(pageId, duration, status)
      RoomTimingTracker.onCoursewareRender(true)
    }

    override fun onKeynoteError(pageId: String?, errorType: Int, error: Throwable?) {
      reportShowResultInternal(errorType, page?.coursewareId, pageId)
      listener?.onKeynoteError(pageId, errorType, error)
      RoomTimingTracker.onCoursewareRender(false)
    }
  }


  init {
    View.inflate(context, R.layout.courseware_view_keynote, this)
    staticView = findViewById(R.id.keynote_image)!!
    interactContainer = findViewById(R.id.interact_container)!!
  }

  fun getKeynotePage(): KeynotePage? = page

  fun showKeynote(newPage: KeynotePage?, isLandscape: Boolean = false) {
    // 屏幕发生方向转换即使page相同也应 渲染
    if (!isLandscape && page != null && page == newPage) {
      return
    }

    // Nothing is drawn until the view has a measured size; the page is kept for the first size change.
    if (width == 0 || height == 0) {
      page = newPage
      return
    }

    // 现在page表示上一页（因为当前页即将设置为newPage）
    // 如果page为空，表示第一页
    firstPage = page == null

    // Closes the previous page's show if it never ended (showStartTime still set), with code 5
    // when isLandscape is set and 4 otherwise.
    reportShowStatus(if (isLandscape) {
      5
    } else {
      4
    })

    page = newPage
    // A null newPage has already replaced page, so the next real page is not skipped as a
    // duplicate.
    page ?: run {
      reportError(null, -1, NullPointerException("page is null"))
      return
    }

    showStartTime = TimeUtils.currentTimeMillis()
    CoursewareLogger.info(
      "courseware_show_begin",
      bundleOf(
        "courseware_id" to newPage?.coursewareId,
        "page_id" to newPage?.pageId,
        "file_type" to getFileTypeName(page?.fileType),
        "first_page" to if (firstPage) 1 else 0,
        "trace_id" to RoomTimingTracker.formatActionId(showStartTime),
        "enter_room_action_id" to if (firstPage) RoomTimingTracker.getEnterRoomActionId() else ""
      )
    )
    CoursewareLogger.debug("KeynoteView showKeynote keynotePage:$page")
    // Interactive pages need at least one data url because ensureWebView loads the first one;
    // without any url, error 7 is reported and no renderer is called.
    if (FileTypeChecks.isInteractiveType(page!!.fileType)) {
      if (page!!.interactiveInfo?.interactive_data_urls.isNullOrEmpty()) {
        reportError(page, 7,
          NullPointerException("interactive is null")
        )
        CoursewareLogger.error("show interactive keynote ,but no interactive data url", null)
      } else {
        showInteractivePage(page)
      }
    } else {
      showStaticPage(page)
    }

    CoursewareLogger.debug("PdfRenderer showKeynote : " + page!!.pdfUrl)
  }

  private fun ensureWebView(): KeynoteWebView? {
    // Reuses the web view already at index 0 of interactContainer; otherwise it clears the
    // container and attaches a new view for the first data url, with touch disabled.
    page?.interactiveInfo?.let { interactive ->
      interactive.interactive_data_urls?.let { urlList ->
        if (childCount > 0 &&
          (interactContainer.getChildAt(0) is KeynoteWebView)) {
          return interactContainer.getChildAt(0) as KeynoteWebView
        } else {
          interactContainer.removeAllViews()
        }

        webView = LegoWebViewManager.getKeynoteView(context, urlList[0])
        webView?.canTouch = false
        interactContainer.addView(webView,
          LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return webView
      }
    }
    // Reached when the page has no interactive info or url list, so showInteractivePage only hides
    // the static view.
    reportError(page, -1)
    return null
  }

  /**
   * The event handler and internalListener are attached before showKeynotePage so that its
   * callbacks are reported.
   */
  private fun showInteractivePage(page: KeynotePage?) {
    webView = ensureWebView()
    staticView.visibility = View.INVISIBLE
    webView?.apply {
      visibility = View.VISIBLE
      setEventHandler(this@KeynoteView.keynoteContext)
      keynoteViewListener = internalListener
      showKeynotePage(page)
    }
  }

  private fun showStaticPage(page: KeynotePage?) {
    staticView.keynoteViewListener = internalListener
    staticView.visibility = View.VISIBLE
    // A kept web view is hidden and reconfigured, not destroyed.
    webView?.apply {
      visibility = View.INVISIBLE
      configureSettings()
    }
    staticView.showKeynote(page)
  }

  private fun reportError(page: KeynotePage?, errorType: Int, error: Throwable? = null) {
    internalListener.onKeynoteError(page?.pageId, errorType, error)
  }

  /**
   * The code is passed to reportShowResultInternal as its error type, but only while a show is
   * still open.
   */
  private fun reportShowStatus(isH5: Int) {
    page?.let {
      if (showStartTime > 0) {
        reportShowResultInternal(isH5, it.coursewareId, it.pageId)
      }
    }
  }

  private fun reportShowDuration(coursewareId: String?, pageId: String?, duration: Long) {
    if (showStartTime > 0) {
      // Example: with showStartTime 1000 and a current time of 1450, a duration of 450 ms is
      // logged, and the reset to 0 stops a later callback from logging a second end.
      val showDuration = TimeUtils.currentTimeMillis() - showStartTime
      CoursewareLogger.info(
        "courseware_show_end",
        bundleOf(
          "courseware_id" to coursewareId,
          "page_id" to pageId,
          "duration" to showDuration,
          "status" to 0,
          "file_type" to getFileTypeName(page?.fileType),
          "trace_id" to RoomTimingTracker.formatActionId(showStartTime),
          "enter_room_action_id" to if (firstPage) RoomTimingTracker.getEnterRoomActionId() else ""
        )
      )
      showStartTime = 0
    }

    // Sent on every call, even when the end log is skipped, carrying the duration given by the
    // renderer rather than the measured one.
    ServiceReporter.reportLog(
      "classroom_courseware_service",
      JSONObject().put("courseware_show_result", 0),
      JSONObject().put("courseware_show_duration", duration)
    )
  }

  private fun reportShowResultInternal(errorType: Int?, coursewareId: String?, pageId: String?) {
    // Without a page id, nothing is logged or reported.
    pageId ?: return
    // 错误类型映射为状态码
    val status = KeynoteErrorStatusMapper.mapToStatus(errorType)
    if (showStartTime > 0) {
      val showDuration = TimeUtils.currentTimeMillis() - showStartTime
      CoursewareLogger.info(
        "courseware_show_end",
        bundleOf(
          "courseware_id" to coursewareId,
          "page_id" to pageId,
          "status" to status,
          "duration" to showDuration,
          "file_type" to getFileTypeName(page?.fileType),
          "trace_id" to RoomTimingTracker.formatActionId(showStartTime),
          "enter_room_action_id" to if (firstPage) RoomTimingTracker.getEnterRoomActionId() else ""
        )
      )
      showStartTime = 0
    }

    // Sent for every call that has a page id, even after the end log was already written.
    JSONObject().put("courseware_show_result", status)
      .let { json -> ServiceReporter.reportLog("classroom_courseware_service", json) }
  }

  /**
   * The name is read from the page field: H5 and interactive types get their own names, and any
   * other type, or no page, is static.
   */
  private fun getFileTypeName(type: FileType?): String {
    if (page != null) {
      return when (page?.fileType) {
        FileType.FileTypeInteractive -> "interactive"
        FileType.FileTypeH5 -> "h5"
        else -> "static"
      }
    }
    return "static"
  }

  private fun setVisible() {
    visibility = View.VISIBLE
  }

  fun setKeynoteViewListener(keynoteViewListener: KeynoteViewListener?) {
    listener = keynoteViewListener
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    CoursewareLogger.debug("onSizeChanged   w:$w h:$h")
    // Size changes from a finishing activity are ignored, and the stored size is kept.
    if (context is Activity && (context as Activity).isFinishing) return
    width = w
    height = h
    // Drops rendered content without reporting it, then shows the kept page again with isLandscape
    // true so the same-page check cannot skip it; a page stored before the first layout is shown
    // this way.
    reset(sendMsg = false)
    post {
      applySize(h, oldh)
    }
    page?.let { showKeynote(it, true) }
  }

  /**
   * @param sendMsg 为true时先上报当前页的展示状态
   * */
  fun reset(sendMsg: Boolean = true) {
    // page is kept, so a later showKeynote of the same page without isLandscape returns early;
    // clearPage forgets it.
    if (sendMsg) {
      reportShowStatus(6)
    }

    // The destroyed web view is not reused, so the next interactive page gets a new one.
    webView?.apply {
      destroy()
    }
    interactContainer.removeAllViews()
    staticView.reset()
    webView = null
  }

  /** Pauses or resumes the media of an interactive page (replay paused or resumed). */
  fun setPaused(paused: Boolean) {
    // paused true calls setNewVersion(false), and paused false calls setNewVersion(true).
    webView?.setNewVersion(!paused)
  }

  fun clearPage() {
    page = null
  }

  fun setKeynoteContext(context: InteractiveEventHandler) {
    this.keynoteContext = context
  }

  override fun onEvent(type: EventType, msg: Any) {
    // Events reach only the web view and are dropped while none exists.
    webView?.onEvent(type, msg)
  }

  override fun configureSettings() {
    webView?.configureSettings()
  }

  override fun setNewVersion(isNewVersion: Boolean) {
    webView?.setNewVersion(isNewVersion)
  }

  fun setStartTime(startTime: Long) {
    webView?.onTimeoutElapsed(startTime)
  }

  /**
   * errorType comes from a renderer or is -1 or 7 when raised in this view.
   */
  interface KeynoteViewListener {
    fun onKeynoteError(pageId: String?, errorType: Int, error: Throwable?)

    fun onKeynoteShown(pageId: String?, duration: Long, status: Long)
  }
}
