package com.edu.classroom.board.transform

import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.actions.CircleAction
import com.edu.classroom.doodle.model.actions.ClearAction
import com.edu.classroom.doodle.model.actions.DoodleAction
import com.edu.classroom.doodle.model.actions.EraseAction
import com.edu.classroom.doodle.model.actions.LineAction
import com.edu.classroom.doodle.model.actions.RedoAction
import com.edu.classroom.doodle.model.actions.ScaleAction
import com.edu.classroom.doodle.model.actions.TextAction
import com.edu.classroom.doodle.model.actions.TriangleAction
import com.edu.classroom.doodle.model.actions.UndoAction
import com.edu.classroom.doodle.model.actions.VisibilityAction
import com.edu.classroom.drawing.stroke.ShapeBriefInfo
import com.edu.classroom.drawing.stroke.TextActionMapper
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Circle
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.Point
import edu.drariza.board.Redo
import edu.drariza.board.Scale
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Text
import edu.drariza.board.Trace
import edu.drariza.board.Triangle
import edu.drariza.board.Undo
import edu.drariza.board.Visibility
import okio.ByteString

/**
 * 解析白板数据包
 */
fun decodePackets(data: ByteArray): List<DoodleEvent>? {
    // Any exception while decoding the list or any action inside it, including one malformed
    // action payload, makes the whole result null rather than a partial list.
    return try {
        PacketList.ADAPTER.decode(data).packet_list.map {
            it.toDoodleEvent()
        }
    } catch (ex: Throwable) {
        null
    }
}

/**
 * Header fields are set on the event first so that each decoded action can copy them. Actions are
 * appended in packet order, and any action that converts to null is dropped.
 */
fun Packet.toDoodleEvent(): DoodleEvent {
    val event = DoodleEvent()
    event.doodleId = this.board_id
    event.packetId = this.packet_id
    event.operator = this.operator_id
    event.operatorName = this.operator_name
    event.version = this.version
    this.actions.forEach { bytes ->
        decodeAction(bytes)?.also {
            it.doodleId = event.doodleId
            it.packetId = event.packetId.toLong()
            it.operator = event.operator
            it.version = event.version
            it.operatorName = this.operator_name
            event.addAction(it)
        }
    }
    return event
}

fun decodeAction(data: ByteString): DoodleAction? {
    // The bytes are decoded outside convertAction's try, so a malformed payload throws to the
    // caller instead of being logged here; decodePackets catches it.
    return convertAction(Action.ADAPTER.decode(data))
}

fun convertAction(action: Action): DoodleAction? {
    return try {
        // Dispatch is on the numeric type value. An unrecognised value returns null without
        // logging anything.
        when (action.action) {
            ActionType.ActionType_Stroke.value -> action.stroke.transformToAction()
            ActionType.ActionType_Trace.value -> action.trace.transformToAction()
            ActionType.ActionType_Clear.value -> ClearAction()
            ActionType.ActionType_Circle.value -> action.circle.transformToAction()
            ActionType.ActionType_Triangle.value -> action.triangle.transformToAction()
            ActionType.ActionType_Text.value -> action.text.transformToAction()
            ActionType.ActionType_Undo.value -> action.undo.transformToAction()
            ActionType.ActionType_Redo.value -> action.redo.transformToAction()
            ActionType.ActionType_Visibility.value -> action.visibility.transformToAction()
            ActionType.ActionType_Scale.value -> action.scale.transformToAction()
            else -> null
        }?.also {
            // seq_id and ts are parsed with toLong, so a non-numeric value throws and is logged
            // below like any other conversion failure.
            it.order = action.seq_id.toLong()
            it.timestamp = action.ts.toLong()
            it.editState = action.edit_state.value
        }
    } catch (t: Throwable) {
        LogReporterDelegate.logError("parse_action_fail", t, android.os.Bundle().apply {
            // A missing type is logged as the unknown type value.
            putInt("action_type", action.action ?: ActionType.ActionType_Unknown.value)
            putString("ts", action.ts)
            putString("seq_id", action.seq_id)
        })
        null
    }
}

fun Stroke.transformToAction() = LineAction().apply {
    val stroke = this@transformToAction
    this.strokeId = stroke.stroke_id
    this.color = stroke.color
    this.canvasWidth = DoodleConfig.getInstance().canvasWidth
    this.lineWidth = stroke.width.toFloat()
    this.points = stroke.points.map { it.transformToXY() }
    // Only the first pre-point is used. When there are none, startPoint keeps LineAction's
    // default.
    if (stroke.pre_points.isNotEmpty()) {
        this.startPoint = stroke.pre_points[0].run { transformToXY() }
    }
}

/**
 * Caps a stroke width at 0.8.
 */
fun Float.capWidth(): Float = coerceAtMost(0.8f)

/**
 * Raw integer fields are divided by 1e4, so a pressure of 5000 becomes 0.5. Time and kind are
 * copied unchanged.
 */
fun Point.transformToXY(): LineAction.StrokePoint {
    val context = DoodleConfig.getInstance().context
    val density = DoodleConfig.getInstance().density
    return LineAction.StrokePoint(this.x, this.y).also {
        it.time = this.ts
        it.pressure = this.pressure / 1e4f
        // The raw width is divided by 1e4, multiplied by density and passed through
        // DisplayUtils.dpToPx before capWidth is applied.
        it.width = (DisplayUtils.dpToPx(
            context,
            density * (this.width / 1e4f)
        ).capWidth())
        it.pcWidth = this.pc_width / 1e4f
        it.kind = this.position
    }
}

fun Circle.transformToAction() = CircleAction().apply {
    val circle = this@transformToAction
    this.color = circle.color
    this.lineWidth = circle.width.toFloat()
    this.canvasWidth = DoodleConfig.getInstance().canvasWidth
    this.radius = circle.radius
    // The centre coordinates are copied raw, unlike stroke and triangle points, which go through
    // transformToXY.
    this.centerX = circle.center.x
    this.centerY = circle.center.y
}

fun Triangle.transformToAction() = TriangleAction().apply {
    val triangle = this@transformToAction
    this.color = triangle.color
    this.lineWidth = triangle.width.toFloat()
    this.canvasWidth = DoodleConfig.getInstance().canvasWidth
    this.points = triangle.points.map { it.transformToXY() }
}

fun Text.transformToAction(): TextAction {
    val text = this
    return TextAction().apply {
        // The whole Text message is handed to TextActionMapper, which builds the content.
        content = TextActionMapper.map(text)
    }
}

fun Visibility.transformToAction() = VisibilityAction().apply {
    val visibility = this@transformToAction
    this.visible = visibility.visible
    // Each referenced shape becomes a ShapeBriefInfo, in list order.
    visibility.seq_list.forEach {
        addSeq(it.transformToShapeBriefInfo())
    }
}

/**
 * Because seq_id is parsed with toLong, a non-numeric value throws here, and the enclosing
 * convertAction catches and logs it.
 */
fun Seq.transformToShapeBriefInfo() =
    ShapeBriefInfo(operator, seq_id.toLong())

fun Undo.transformToAction() = UndoAction().apply {
    val undo = this@transformToAction
    undo.seq_list.forEach {
        addSeq(it.transformToShapeBriefInfo())
    }
}

fun Redo.transformToAction() = RedoAction().apply {
    val redo = this@transformToAction
    redo.seq_list.forEach {
        addSeq(it.transformToShapeBriefInfo())
    }
}

fun Trace.transformToAction() = EraseAction().apply {
    val trace = this@transformToAction
    this.traceType = trace.trace_type
    this.color = trace.color
    // The points are passed through as-is, with no per-point scaling.
    this.points = trace.points
    this.samplingInterval = trace.sampling_interval
}

fun Scale.transformToAction() = ScaleAction().apply {
    val scale = this@transformToAction
    // Each nested action is converted recursively. A failure leaves that entry's action null,
    // logged by the inner call, and the other entries are still kept.
    entries.addAll(scale.seq_list.map { seq ->
        ScaleAction.ScaleEntry().also {
            it.brief = seq.transformToShapeBriefInfo()
            it.editState = seq.edit_state.value
            it.action = convertAction(seq.action)
        }
    })
}
