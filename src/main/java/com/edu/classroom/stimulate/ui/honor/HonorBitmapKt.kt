/*
 * Picks which combo or task Lottie animation to play and fills its named image slots with bitmaps
 * drawn at runtime. getHonorReplaceInfo and getTaskReplaceInfo turn the combo count and the gold
 * and diamond counts into an animation id plus a set of image ids. The caller then passes these to
 * applyHonorReplace or applyTaskReplace, which draw each piece off screen through viewToBitmap or
 * drawableToBitmap and swap it in with updateBitmap. A negative gold or diamond count means that
 * reward is not drawn, and exactly one negative count selects the single-reward variant. Every
 * function first defers to PatchProxy when it reports the call as supported.
 */
package com.edu.classroom.stimulate.ui.honor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.stimulate.common.StimulateLogger
import com.edu.classroom.stimulate.ui.widget.HonorMedalView
import com.edu.classroom.stimulate.ui.widget.RewardView
import com.edu.classroom.stimulate.ui.widget.TaskNameView
import com.edu.classroom.stimulate.ui.widget.TaskRewardView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Cycles through nine icons: 9 % 9 = 0 picks icon_blue_9, 10 picks icon_blue_1 and 18 picks
 * icon_blue_9 again. Positive counts always give a remainder from 0 to 8, so the else branch is
 * never reached.
 */
fun getBlueIconRes(comboCount: Int): Int {
    if (comboCount <= 0) {
        return R.drawable.icon_blue_1
    }
    return when (comboCount % 9) {
        0 -> R.drawable.icon_blue_9
        1 -> R.drawable.icon_blue_1
        2 -> R.drawable.icon_blue_2
        3 -> R.drawable.icon_blue_3
        4 -> R.drawable.icon_blue_4
        5 -> R.drawable.icon_blue_5
        6 -> R.drawable.icon_blue_6
        7 -> R.drawable.icon_blue_7
        8 -> R.drawable.icon_blue_8
        else -> R.drawable.icon_blue_1
    }
}

/**
 * Uses the same cycle of nine as getBlueIconRes, with white icons; counts of zero or below also
 * give the first icon.
 */
fun getWhiteIconRes(comboCount: Int): Int {
    if (comboCount <= 0) {
        return R.drawable.icon_white_1
    }
    return when (comboCount % 9) {
        0 -> R.drawable.icon_white_9
        1 -> R.drawable.icon_white_1
        2 -> R.drawable.icon_white_2
        3 -> R.drawable.icon_white_3
        4 -> R.drawable.icon_white_4
        5 -> R.drawable.icon_white_5
        6 -> R.drawable.icon_white_6
        7 -> R.drawable.icon_white_7
        8 -> R.drawable.icon_white_8
        else -> R.drawable.icon_white_1
    }
}

/**
 * 获取荣誉勋章替换信息
 *
 * @return Pair<Int, StimulateHonerReplaceId> 分别为动画ID和替换图片ID
 */
fun getHonorReplaceInfo(honorInfo: StimulateHonorInfo): Pair<Int, StimulateHonerReplaceId>? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(honorInfo), null, changeQuickRedirect, true, 11294)
    if (proxyResult.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return proxyResult.result as Pair<Int, StimulateHonerReplaceId>?
    }
    // Combos from 5 to 9 use ids 0 and 1, and combos from 10 to 1000 use ids 2 and 3 with no count
    // or medal slots. Any other count returns null. Example: combo 7, gold 10, diamond -1 gives
    // (1, image_7, image_13, image_5, image_5).
    return when (val comboCount = honorInfo.comboCount) {
        9, 8, 7, 6, 5 -> {
            val oppositeSign = isOppositeSign(honorInfo.goldCnt, honorInfo.diamondCnt)
            // In the single variant both rewards name image_5, yet only the non-negative count is
            // drawn, so the slot shows whichever reward exists.
            Pair(if (oppositeSign) 1 else 0,
                    if (isOppositeSign(honorInfo.goldCnt, honorInfo.diamondCnt)) StimulateHonerReplaceId("image_7", "image_13", "image_5", "image_5") else StimulateHonerReplaceId("image_8", "image_14", "image_6", "image_5"))
        }
        in 10..1000 -> {
            val oppositeSign = isOppositeSign(honorInfo.goldCnt, honorInfo.diamondCnt)
            Pair(if (oppositeSign) 3 else 2,
                    if (isOppositeSign(honorInfo.goldCnt, honorInfo.diamondCnt)) StimulateHonerReplaceId(null, null, "image_5", "image_5") else StimulateHonerReplaceId(null, null, "image_6", "image_5"))
        }
        else -> {
            null
        }
    }
}

/**
 * 获取任务替换图片ID
 */
fun getTaskReplaceInfo(taskInfo: StimulateTaskInfo): Pair<Int, StimulateTaskReplaceId>? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(taskInfo), null, changeQuickRedirect, true, 11295)
    if (proxyResult.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return proxyResult.result as Pair<Int, StimulateTaskReplaceId>?
    }
    val oppositeSign = isOppositeSign(taskInfo.goldCnt, taskInfo.diamondCnt)
    // Never returns null. Example: gold 3 and diamond -1 give the single-prize type, and
    // applyTaskReplace then fills image_1 only with gold.
    return Pair(if (oppositeSign) StimulateAnimationCache.STIMULATE_TYPE_SINGLE_PRIZE else StimulateAnimationCache.STIMULATE_TYPE_DOUBLE_PRIZE, if (oppositeSign) StimulateTaskReplaceId("image_2", "image_1", "image_1") else StimulateTaskReplaceId("image_3", "image_0", "image_1"))
}

/**
 * A null receiver does nothing, and null or empty image ids are skipped. Replacements run in the
 * order count, medal, gold, diamond. The first throwable is logged and stops any replacements
 * after it.
 */
fun LottieAnimationView?.applyHonorReplace(honorInfo: StimulateHonorInfo, replaceId: StimulateHonerReplaceId) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, honorInfo, replaceId), null, changeQuickRedirect, true, 11296).isSupported) {
        return
    }
    if (this != null) {
        try {
            replaceId.countReplaceId?.takeIf { it.isNotEmpty() }?.let {
                createHonorIconBitmap(honorInfo.comboCount)?.let { bitmap ->
                    this.updateBitmap(it, bitmap)
                }
            }
            replaceId.medalReplaceId?.takeIf {
                it.isNotEmpty()
            }?.let {
                createComboBitmap(honorInfo.comboCount)?.let { bitmap ->
                    this.updateBitmap(it, bitmap)
                }
            }
            if (honorInfo.goldCnt >= 0) {
                replaceId.goldReplaceId?.takeIf { it.isNotEmpty() }?.let {
                    createRewardBitmap(true, honorInfo.goldCnt)?.let { bitmap ->
                        this.updateBitmap(it, bitmap)
                    }
                }
            }
            if (honorInfo.diamondCnt >= 0) {
                replaceId.diamondReplaceId?.takeIf { it.isNotEmpty() }?.let {
                    createRewardBitmap(false, honorInfo.diamondCnt)?.let { bitmap ->
                        this.updateBitmap(it, bitmap)
                    }
                }
            }
        } catch (t: Throwable) {
            StimulateLogger.logUpdateHonorFail(t)
        }
    }
}

/**
 * Follows the same skip and logging rules as applyHonorReplace. The sign test is computed again
 * here because it widens the reward bitmaps.
 */
fun LottieAnimationView?.applyTaskReplace(taskInfo: StimulateTaskInfo, replaceId: StimulateTaskReplaceId) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, taskInfo, replaceId), null, changeQuickRedirect, true, 11302).isSupported) {
        return
    }
    if (this != null) {
        try {
            replaceId.nameReplaceId?.takeIf { it.isNotEmpty() }?.let {
                createNameBitmap(taskInfo.name)?.let { bitmap ->
                    this.updateBitmap(it, bitmap)
                }
            }
            val oppositeSign = isOppositeSign(taskInfo.goldCnt, taskInfo.diamondCnt)
            if (taskInfo.goldCnt >= 0) {
                replaceId.goldReplaceId?.takeIf { it.isNotEmpty() }?.let {
                    createTaskRewardBitmap(oppositeSign, true, taskInfo.goldCnt)?.let { bitmap ->
                        this.updateBitmap(it, bitmap)
                    }
                }
            }
            if (taskInfo.diamondCnt >= 0) {
                replaceId.diamondReplaceId?.takeIf { it.isNotEmpty() }?.let {
                    createTaskRewardBitmap(oppositeSign, false, taskInfo.diamondCnt)?.let { bitmap ->
                        this.updateBitmap(it, bitmap)
                    }
                }
            }
        } catch (t: Throwable) {
            StimulateLogger.logUpdateTaskFail(t)
        }
    }
}

private fun createHonorIconBitmap(comboCount: Int): Bitmap? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(comboCount), null, changeQuickRedirect, true, 11297)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    try {
        // Combos outside 5 to 9 fall back to the level 5 icon. Any throwable, for example a
        // missing drawable, makes this return null.
        return drawableToBitmap(ClassroomConfig.get().context.resources.getDrawable(when (comboCount) {
            5 -> R.drawable.icon_stimulate_honer_5
            6 -> R.drawable.icon_stimulate_honer_6
            7 -> R.drawable.icon_stimulate_honer_7
            8 -> R.drawable.icon_stimulate_honer_8
            9 -> R.drawable.icon_stimulate_honer_9
            else -> R.drawable.icon_stimulate_honer_5
        }), 90, 146)
    } catch (t: Throwable) {
    }
    return null
}

private fun createComboBitmap(comboCount: Int): Bitmap? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(comboCount), null, changeQuickRedirect, true, 11298)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    val context = ClassroomConfig.get().context
    return HonorMedalView(context).apply {
        // Counts outside 5 to 9 are shown as 5, although only combos from 5 to 9 carry a medal id
        // that reaches this call.
        setText(if (5 > comboCount || 9 < comboCount) {
            String.format(context.resources.getString(R.string.stimulate_honor_combo), 5)
        } else {
            String.format(context.resources.getString(R.string.stimulate_honor_combo), comboCount)
        })
    }.viewToBitmap(652, 206)
}

private fun createRewardBitmap(isGold: Boolean, count: Int): Bitmap? {
    // Booleans go into the PatchProxy argument array as Byte 1 or 0, as they also do in
    // createTaskRewardBitmap.
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>((if (isGold) 1 else 0).toByte(), count), null, changeQuickRedirect, true, 11299)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    val context = ClassroomConfig.get().context
    val icon: Drawable = context.resources.getDrawable(if (isGold) R.drawable.icon_gold else R.drawable.icon_diamond)
    return RewardView(context).apply {
        setReward(count, icon)
    }.viewToBitmap(114, 50)
}

private fun drawableToBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(drawable, width, height), null, changeQuickRedirect, true, 11300)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap
    }
    val bitmap = Bitmap.createBitmap(
            width, height, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw; otherwise the drawable paints at whatever bounds it already
    // had, which may be empty.
    drawable.setBounds(0, 0, width, height)
    drawable.draw(canvas)
    return bitmap
}

fun View.viewToBitmap(viewWidth: Int, viewHeight: Int): Bitmap? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(this, viewWidth, viewHeight), null, changeQuickRedirect, true, 11301)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    var bitmap: Bitmap? = null
    try {
        // EXACTLY measure specs force the given size whatever the view's layout params say.
        measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY))
        // Layout sets width and height, which createBitmap reads below; without this step they
        // stay 0, createBitmap throws, and the catch returns null.
        layout(0, 0, measuredWidth, measuredHeight)
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        draw(canvas)
    } catch (throwable: Throwable) {
        bitmap = null
    }
    return bitmap
}

private fun createNameBitmap(name: String): Bitmap? {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(name), null, changeQuickRedirect, true, 11303)
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    val context = ClassroomConfig.get().context
    return TaskNameView(context).apply {
        setName(name)
    }.viewToBitmap(650, 204)
}

private fun createTaskRewardBitmap(isOppositeSign: Boolean, isGold: Boolean, count: Int): Bitmap? {
    val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>((if (isOppositeSign) 1 else 0).toByte(), (if (isGold) 1 else 0).toByte(), count),
            null,
            changeQuickRedirect,
            true,
            11304
    )
    if (proxyResult.isSupported) {
        return proxyResult.result as Bitmap?
    }
    val context = ClassroomConfig.get().context
    val icon = if (isGold) R.drawable.icon_task_gold_reward else R.drawable.icon_task_diamond_reward
    // The pairs are icon sizes: 168 by 97 for gold and 145 by 112 for diamond.
    val iconSizePair = if (isGold) Pair(168, 97) else Pair(145, 112)
    return TaskRewardView(context).apply {
        setReward(count, icon)
        setIconSize(iconSizePair)
    }.viewToBitmap(if (isOppositeSign) 364 else 232, 272)
}

/** 金币与钻石数量中恰有一个为负 */
private fun isOppositeSign(goldCnt: Int, diamondCnt: Int): Boolean {
    return goldCnt >= 0 && diamondCnt < 0 || goldCnt < 0 && diamondCnt >= 0
}
