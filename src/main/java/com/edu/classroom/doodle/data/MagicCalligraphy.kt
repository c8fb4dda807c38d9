/*
 * Rewrites outgoing stroke actions in place, converting screen coordinates to the 0..10000 range
 * and giving each a width that shrinks as the pen moves faster. Width, last point, last order
 * value and last angle persist between calls, so a down action must precede its moves. For a move,
 * distance over order interval gives a speed, smoothAngle turns it into a rate-limited angle,
 * pressureCurve maps that to a width, and smooth blends it with the previous width.
 */
package com.edu.classroom.doodle.data

import com.edu.classroom.board.transform.LogReporterDelegate
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.draw.action.DownAction
import com.edu.classroom.draw.action.MoveAction
import com.edu.classroom.draw.action.Action2 as SendAction
import com.edu.classroom.draw.action.ActionType2 as SendActionType
import com.edu.classroom.draw.action.StrokeAction
import com.edu.classroom.draw.action.UpAction

class MagicCalligraphy {
    private var lastAngle: Int = -1
    private var smoothedWidth: Float = 0.0f

    private var lastTs = 0L
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f

    fun preprocessActions(actions: List<SendAction>, screenWidth: Int, screenHeight: Int) {
        for (action in actions) {
            if (action.type == SendActionType.SEND_ACTION_DOWN) {
                val downAction = action as? DownAction ?: continue
                // A down resets the width to the base value and, below, the angle to the lower
                // bound 5, so the next move's angle change is limited from there.
                smoothedWidth = baseWidth()
                // The last point is kept in screen pixels, before normalization, so distances are
                // measured in pixels.
                lastX = downAction.x
                lastY = downAction.y
                lastTs = downAction.order
                // Coordinates are sent normalized to 0..10000 of the screen size
                downAction.x = downAction.x / screenWidth * 10000.0f
                downAction.y = downAction.y / screenHeight * 10000.0f
                downAction.size = smoothedWidth
                lastAngle = 5
            } else if (action.type == SendActionType.SEND_ACTION_MOVE) {
                val moveAction = action as? MoveAction ?: continue
                val distance = distance(moveAction.x, moveAction.y, lastX, lastY)
                // A zero interval gives an infinite speed, or NaN when the distance is also zero,
                // which toInt in smoothAngle turns into Int.MAX_VALUE or 0.
                val speed = distance / (moveAction.order - lastTs)
                // The allowed angle step is twice the distance, capped at 10: a 3 px move allows
                // 6, an 8 px move allows 10.
                val clampSpeed = clampSpeed(distance)
                val smoothAngle = smoothAngle(speed, clampSpeed)
                smoothedWidth = smooth(pressureCurve(smoothAngle))
                lastX = moveAction.x
                lastY = moveAction.y
                lastTs = moveAction.order
                moveAction.x = moveAction.x / screenWidth * 10000.0f
                moveAction.y = moveAction.y / screenHeight * 10000.0f
                moveAction.size = smoothedWidth
                lastAngle = smoothAngle
                LogReporterDelegate.logTagged(TAG, "preprocessAction: pressure = " + moveAction.pressure + " maxChangeV " + clampSpeed + " tsInterval  " + (moveAction.order - lastTs) + " v = " + speed + " realV = " + smoothAngle + " realS = " + distance + " result = " + smoothedWidth)
            } else if (action.type == SendActionType.SEND_ACTION_UP) {
                val upAction = action as? UpAction ?: continue
                // Up reuses the last smoothed width without updating any tracked state.
                upAction.size = smoothedWidth
                upAction.x = upAction.x / screenWidth * 10000.0f
                upAction.y = upAction.y / screenHeight * 10000.0f
            }
            // Scaling comes after the width is written, so the stored smoothedWidth stays unscaled
            // and only the sent size is multiplied.
            val strokeAction = action as? StrokeAction
            if (strokeAction != null) {
                val scale = DoodleConfig.getInstance().scale
                strokeAction.size = strokeAction.size * scale
            }
        }
    }

    private fun baseWidth(): Float {
        return 1.46f
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return Math.sqrt(Math.pow((x1 - x2).toDouble(), 2.0) + Math.pow((y1 - y2).toDouble(), 2.0)).toFloat()
    }

    private fun clampSpeed(s: Float): Float {
        return (s * 2.0f).coerceAtMost(10.0f)
    }

    // Limits how far the angle may move away from the previous one per step
    private fun smoothAngle(v: Float, maxChangeV: Float): Int {
        val rawAngle = (v * 100).toInt()
        // A negative raw angle keeps the previous one; e.g. lastAngle 5, v 0.5 and maxChangeV 10
        // give raw 50, limited to 15.
        var angle = (if (rawAngle < 0) lastAngle else rawAngle).coerceAtMost(180)
        val previousAngle = lastAngle
        if (previousAngle == -1) {
            lastAngle = angle
        } else if (angle > previousAngle && angle - previousAngle > maxChangeV) {
            angle = (previousAngle + maxChangeV).toInt()
        } else if (angle < lastAngle && lastAngle - angle > maxChangeV) {
            angle = (lastAngle - maxChangeV).toInt()
        }
        // The result always lies in 5..179, whatever the limiting above produced.
        if (angle >= 180) {
            angle = 179
        } else if (angle < 5) {
            angle = 5
        }
        return angle
    }

    // Piecewise linear mapping from angle to stroke width, never below 0.8
    private fun pressureCurve(angle: Int): Float {
        // Example: angle 15 gives 2.78 - 0.44 * 5 / 20 = 2.67; segments start near 2.78, 2.34,
        // 1.24 and 0.91, and 179 gives about 0.80.
        val width: Float = if (angle < 10) {
            3.0f - 0.22000001f * angle / 10
        } else if (10 <= angle && 29 >= angle) {
            2.78f - 0.44000003f * (angle - 10) / 20
        } else if (30 <= angle && 59 >= angle) {
            2.34f - 1.1f * (angle - 30) / 30
        } else if (60 <= angle && 89 >= angle) {
            1.2399999f - 0.33f * (angle - 60) / 30
        } else {
            0.90999985f - 0.11000001f * (angle - 90) / 90
        }
        return width.coerceAtLeast(0.8f)
    }

    private fun smooth(rawWidth: Float): Float {
        val previous = smoothedWidth
        // Weighted blend favouring the previous width: 1.46 and raw 2.67 give (2.67 + 1.241) /
        // 1.85 ≈ 2.11; the raw value is used only before any down action has set a width.
        return if (previous > 0) (rawWidth + previous * 0.85f) / 1.85f else rawWidth
    }

    companion object {
        private const val TAG = "doodle_MagicCalligraphy"
    }
}
