/*
 * A whiteboard toolbar view that switches between pen and eraser, opens a popup for pen color and
 * stroke width, and slides a collapsible area in and out. Pen and eraser clicks go through
 * setEraseEnable, which asks the BoardViewListener to change mode before it updates the icons.
 * Popup choices are applied only when the popup is dismissed: they go to the listener and the
 * BoardCallback and are logged through EventSink. setFunAuthManager asks for the user's group
 * authorization, then either adopts a color sent with it or resets color and stroke. Showing the
 * view records the collapsible area's width after layout, and collapse toggling stays disabled
 * until that width is known.
 */
package com.edu.classroom.board

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.edu.android.daliketang.R
import com.edu.classroom.GroupAuthCallback
import com.edu.classroom.RoomMessageSender
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ui.animation2.SequenceAnimator
import com.edu.classroom.base.ui.animation2.SequenceAnimators
import com.edu.classroom.base.ui.animation2.ViewAnimUtils
import com.edu.classroom.base.ui.interpolator.OvershootInterpolator
import com.edu.classroom.base.ui.view.board.PaintTagView
import com.edu.classroom.base.device.ColorParser
import com.edu.classroom.board.listener.BoardActionListener
import com.edu.classroom.board.listener.BoardViewListener
import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.GroupAuth
import kotlin.math.abs

class BoardActionView : LinearLayout {
    private var boardListener: BoardViewListener? = null
    private var appLog: EventSink? = null
    /**
     * Created on the first pen click that finds it null and reused after that; its dismiss
     * listener is where pen settings take effect.
     */
    private var popup: BoardSettingsPopup? = null

    private var boardManager: BoardCallback? = null

    /**
     * Handle of the running shrink or expand animation, cancelled before a new one starts so two
     * animations never drive the area's width at once.
     */
    private var shrinkAnimator: SequenceAnimator.SequenceHandle? = null
    /**
     * Measured width in pixels of ll_shrink_area; it stays 0 until recorded after the view becomes
     * visible, and toggleShrink and collapseShrink do nothing while it is 0.
     */
    private var shrinkWidth = 0
    private var isShrunk = false
    /**
     * The last color string applied, set to "" by an authorization reset; mSetPaintColor becomes
     * true once the user picks a color in the popup, and a color from authorization then no longer
     * overrides it.
     */
    var mPaintColor: String? = null
    var mSetPaintColor = false
    private var funAuthManager: RoomMessageSender? = null

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context, attrs, defStyle
    ) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_board_action_view, this, true)
        initViews()
    }

    private fun initViews() {
        // 默认为画笔模式
        setEraseEnable(false)

        // The touch listener returns false, so the click listeners set below still receive the
        // click.
        setViewTouchAnim(findViewById<View>(R.id.iv_paint_line)!!)
        setViewTouchAnim(findViewById<View>(R.id.iv_erase)!!)

        // 点击画笔按钮时的逻辑
        findViewById<ImageView>(R.id.iv_paint_line)?.setOnClickListener {
            // 当前处于擦除模式时，只切回画笔模式，不弹出设置
            val icon = findViewById<ImageView>(R.id.iv_erase)
            // While the eraser is selected, the first pen click only returns to pen mode; a second
            // click opens the popup.
            if (icon != null && icon.isSelected) {
                setEraseEnable(false)
                return@setOnClickListener
            }

            // 切换到画笔模式：iv_paint_line 变成 true，iv_erase 变成 false
            setEraseEnable(false)

            if (popup == null) {
                // 创建 popup，传入右边距
                val popupWidth = this.width
                val iconWidth = findViewById<ImageView>(R.id.iv_paint_line)!!
                // Right margin in pixels: view width minus half the icon's width minus 4dp, e.g.
                // 300 - 40/2 - 8 = 272 at density 2. The icon's half width uses integer division.
                val popupMarginRight = (popupWidth - ((iconWidth.right - iconWidth.left) / 2) - dpToPx(4f))

                popup = BoardSettingsPopup(context, popupMarginRight)

                popup!!.setOnDismissListener {
                    // Reads the field when the popup closes instead of capturing it, and does
                    // nothing if it is null.
                    val popupInstance = popup ?: return@setOnDismissListener
                    val selected = popupInstance.selectedColor

                    // A changed color is applied only when it is non-empty, but the event is
                    // logged and the change flag cleared either way.
                    if (popupInstance.isColorChanged) {
                        if (!TextUtils.isEmpty(selected)) {
                            val paintTagIcon = findViewById<PaintTagView>(R.id.iv_func_auth_color)!!
                            paintTagIcon.setPaintColor(ColorParser.parse(selected))

                            // 设置画笔颜色
                            boardListener?.setPaintColor(ColorParser.parse(selected))
                            // The listener gets the parsed color, while the BoardCallback gets the
                            // raw string.
                            boardManager?.setColor(selected)

                            mPaintColor = selected
                            mSetPaintColor = true
                        }
                        appLog?.onEvent("sdkclass_fun_auth_set", bundleOf("type" to "pen_color"))
                        popupInstance.clearColorChange()
                    }

                    if (popupInstance.isStrokeChanged) {

                        // 设置画笔宽度
                        boardListener?.setScale(popupInstance.selectedStroke)
                        appLog?.onEvent("sdkclass_fun_auth_set", bundleOf("type" to "pen_stroke"))
                        popupInstance.clearStrokeChange()

                    }
                }

            }

            // 设置初始选中状态
            popup?.setSelectedColor(mPaintColor)

            popup?.let {
                // 计算 popup 的高度
                val popupHeight = it.getPopupHeight()

                // A negative y offset equal to the popup's height places it above the anchor; x is
                // shifted by 4dp.
                val yOff = -popupHeight

                val xOff = dpToPx(4f).toInt()

                it.showAnchored(this, yOff, xOff, Gravity.RIGHT)
            }

        }

        // 切换到擦除模式
        findViewById<ImageView>(R.id.iv_erase)?.setOnClickListener {

            setEraseEnable(true)

        }

        findViewById<ImageView>(R.id.iv_shrink)?.setOnClickListener {
            toggleShrink()
        }

        findViewById<ImageView>(R.id.iv_shrink)?.let {
            ViewAnimUtils.attachTouchEffect(it)
        }

        if (mPaintColor != null) {
            val localPaintColor = mPaintColor!!
            val paintTagIcon2 = findViewById<PaintTagView>(R.id.iv_func_auth_color)!!
            paintTagIcon2.setPaintColor(ColorParser.parse(localPaintColor))
        }

    }

    fun setBoardAction(action: BoardViewListener) {
        // Visibility follows onStateChanged, and every visibility change passes through the
        // setVisibility override below.
        action.applyAction(object : BoardActionListener {
            override fun onStateChanged(isVisible: Boolean) {
                this@BoardActionView.visibility = if (!isVisible) View.GONE else View.VISIBLE
                // Hiding the toolbar also closes an open settings popup.
                if (this@BoardActionView.visibility == View.GONE) {
                    val popupInstance = popup
                    if (popupInstance != null && popupInstance.isShowing) {
                        popupInstance.dismiss()
                    }
                }
            }
        })
        boardListener = action
    }

    /**
     * 切换画笔/擦除模式，并同步按钮的选中状态
     * true: 擦除模式, false: 画笔模式
     */
    private fun setEraseEnable(erase: Boolean) {
        val listener = boardListener
        if (listener != null) {
            // 只有真正切换成功时才更新按钮状态
            val success = listener.setEraserMode(erase)
            if (success) {
                updateToolIcons(erase)
            }
        } else {
            // 没有 listener 时也更新按钮状态
            updateToolIcons(erase)
        }
    }

    private fun updateToolIcons(erase: Boolean) {
        findViewById<ImageView>(R.id.iv_paint_line)?.isSelected = !erase
        findViewById<ImageView>(R.id.iv_erase)?.isSelected = erase
    }

    private fun toggleShrink() {
        // isShrunk flips as soon as the animation starts, so a second click mid-animation cancels
        // it and animates back the other way.
        if (shrinkWidth <= 0) return
        val shrink = !isShrunk
        animateShrink(shrink)
        isShrunk = shrink
    }

    fun setAppLog(appLog: EventSink) {
        this.appLog = appLog
    }

    fun setBoardManager(boardManager: BoardCallback) {
        this.boardManager = boardManager
    }

    fun setFunAuthManager(funAuthManager: RoomMessageSender) {
        this.funAuthManager = funAuthManager
        // userId is a function here and is invoked to get the current id.
        val userId = ClassroomConfig.get().accountInfo.userId.invoke()
        funAuthManager.sendMessage(userId, "init")
        // The callback result decides the paint color and stroke; a null groupAuth or a missing
        // board entry for this user falls to the reset in run below.
        funAuthManager.sendMessageWithCallback(userId, "init", object : GroupAuthCallback {
            override fun onGroupAuth(groupAuth: GroupAuth?) {
                val userAuth = if (groupAuth != null) {
                    groupAuth.UserAuthMap?.get(userId)
                } else null

                // 有画板授权信息时按授权状态处理；没有授权信息或全权限下未下发颜色时，清空 color 和 width 设置
                groupAuth?.UserAuthMap?.get(userId)?.AuthMap?.get(AuthType.AuthTypeBoard.value)?.let {
                    // With full board authorization, a non-empty color from extra is adopted
                    // unless the user has already chosen one; any other status resets.
                    if (it.auth_status == AuthStatus.AuthStatusFullAuth) {
                        val color = userAuth?.AuthMap?.get(AuthType.AuthTypeBoard.value)?.extra?.color
                        color?.let { authColor ->
                            // 用户自己设置过颜色时不覆盖
                            if (!this@BoardActionView.mSetPaintColor && !TextUtils.isEmpty(authColor)) {
                                this@BoardActionView.mPaintColor = authColor
                                boardListener?.setPaintColor(ColorParser.parse(authColor))
                                refreshPaintColor()
                            }
                        }
                    } else {
                        // Reset: the color is cleared to "", the user-choice flag is dropped, the
                        // popup is reset and the stroke goes back to the first entry of
                        // strokeScales.
                        this@BoardActionView.mPaintColor = ""
                        this@BoardActionView.mSetPaintColor = false
                        popup?.reset()
                        boardListener?.setScale(BoardSettingsView.strokeScales[0])
                    }
                } ?: run {
                    this@BoardActionView.mPaintColor = ""
                    this@BoardActionView.mSetPaintColor = false
                    popup?.reset()
                    boardListener?.setScale(BoardSettingsView.strokeScales[0])
                }
            }
        })
    }

    private fun refreshPaintColor() {
        val localPaintColor = mPaintColor ?: return
        val paintTagIcon = findViewById<PaintTagView>(R.id.iv_func_auth_color)!!
        paintTagIcon.setPaintColor(ColorParser.parse(localPaintColor))

        invalidate()
    }

    private fun animateShrink(shrink: Boolean) {
        val mainView = findViewById<View>(R.id.view_left) ?: return
        val shrinkAreaView = findViewById<LinearLayout>(R.id.ll_shrink_area) ?: return
        val shrinkIconView = findViewById<ImageView>(R.id.iv_shrink) ?: return

        // The area's full width is also the distance the main view slides.
        val totalGap = shrinkWidth.toFloat()
        val animParams = createAnimParams(shrink, totalGap)

        shrinkAnimator?.cancel()
        shrinkAnimator = SequenceAnimators.createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(mainView))
                    animateTranslationX(
                        *floatArrayOf(animParams.translationStart, animParams.translationEnd)
                    ) { value ->
                        val translation = value as? Float
                        if (translation != null) {
                            // The area's width tracks the slide: with a gap of 200, a translation
                            // of 50 gives a width of 150. An overshoot past 200 is clamped to 0,
                            // and an overshoot to -10 while expanding gives 190.
                            applyWidth(shrinkAreaView, (totalGap - abs(translation)).toInt().coerceAtLeast(0))
                        }
                    }
                    setInterpolator(OvershootInterpolator(2.95f))
                    setDuration(420L)
                }
                addAnimation {
                    setTargets(listOf(shrinkAreaView))
                    animateAlpha(*floatArrayOf(animParams.alphaStart, animParams.alphaEnd))
                    setInterpolator(LinearInterpolator())
                    setDuration(120L)
                }
                addAnimation {
                    setTargets(listOf(shrinkIconView))
                    animateRotation(*floatArrayOf(animParams.rotationStart, animParams.rotationEnd))
                    setInterpolator(OvershootInterpolator(2.16f))
                    setDuration(300L)
                }
            }
            setOnEnd {
                // Final values are set explicitly when the animation ends: a width of 0 after
                // shrinking and the full gap after expanding, plus the end alpha and rotation.
                applyWidth(shrinkAreaView, (totalGap - animParams.translationEnd).toInt())
                shrinkAreaView.alpha = animParams.alphaEnd
                shrinkIconView.rotation = animParams.rotationEnd
            }
        }.start()
    }

    /**
     * Shrinking slides the main view right by totalGap, fades the area out and turns the icon 180
     * degrees; expanding runs each of these in reverse.
     */
    inner class AnimParams(shrink: Boolean, totalGap: Float) {
        val translationStart: Float
        val translationEnd: Float
        val alphaStart: Float
        val alphaEnd: Float
        val rotationStart: Float
        val rotationEnd: Float

        init {

            if (shrink) {
                translationStart = 0f
                translationEnd = totalGap
                alphaStart = 1f
                alphaEnd = 0f
                rotationStart = 0f
                rotationEnd = 180f
            } else {
                translationStart = totalGap
                translationEnd = 0f
                alphaStart = 0f
                alphaEnd = 1f
                rotationStart = 180f
                rotationEnd = 0f
            }
        }
    }

    private fun createAnimParams(shrink: Boolean, totalGap: Float): AnimParams {
        return AnimParams(shrink, totalGap)
    }

    private fun expandShrinkWidth() {

        // The width is recorded only once, so later visibility changes keep the first measurement.
        if (shrinkWidth > 0) return

        // 布局完成后记录收缩区域的宽度
        post {
            val shrinkExpandView = findViewById<LinearLayout>(R.id.ll_shrink_area)
            val measuredWidth = shrinkExpandView?.measuredWidth ?: 0
            shrinkWidth = measuredWidth

        }
    }

    private fun collapseShrink() {
        // Always animates toward expanded, even when already expanded, and forces pen mode.
        if (shrinkWidth <= 0) return
        animateShrink(false)
        isShrunk = false
        setEraseEnable(false)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Every non-visible value, GONE or INVISIBLE, expands the area and returns to pen mode.
        if (visibility == View.VISIBLE) {
            expandShrinkWidth()
        } else {
            collapseShrink()
        }
    }

    private fun applyWidth(view: View, newWidth: Int) {
        val params = view.layoutParams
        // Assumes the view already has layout params, which children of an inflated layout do.
        params.width = newWidth
        view.layoutParams = params
    }

    private fun dpToPx(dp: Float): Float {
        // Converts using screen density, e.g. 4dp at density 2.0 gives 8px.
        return dp * context.resources.displayMetrics.density
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setViewTouchAnim(view: View) {
        view.setOnTouchListener { _, event ->
            when (event?.action) {
                // Press dims the view to 0.6 alpha and release restores it to full.
                MotionEvent.ACTION_DOWN -> animatePress(view, 1.0f, 0.6f)
                MotionEvent.ACTION_UP -> animatePress(view, 0.6f, 1.0f)
            }
            false
        }
    }

    /**
     * Each call builds a separate 80 ms animation, and earlier press animations are not cancelled.
     */
    private fun animatePress(view: View, from: Float, to: Float) {
        SequenceAnimators.createSequence {
            addSequence {
                addAnimation {
                    setTargets(listOf(view))
                    animateAlpha(*floatArrayOf(from, to))
                    setInterpolator(LinearInterpolator())
                    setDuration(80L)
                }
            }
        }.start()
    }
}
