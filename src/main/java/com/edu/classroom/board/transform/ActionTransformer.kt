/*
 * Turns local doodle action objects into the board protocol's Action message and its sub-messages.
 * parseFromBaseAction reads the action's type, casts the action to the matching subclass, and
 * calls that subclass's converter to fill one payload field. It then adds the sequence id, the
 * timestamp and the edit state. toScale calls back into parseFromBaseAction for the action nested
 * in each entry, so the conversion can recurse. Every converter except toTrace first offers its
 * call to the Robust patch hook in changeQuickRedirect.
 */
@file:JvmName("ActionTransformer")

package com.edu.classroom.board.transform

import android.os.Bundle
import com.edu.classroom.doodle.model.DoodleConfig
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
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Circle
import edu.drariza.board.Clear
import edu.drariza.board.EditState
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

// Hook through which Robust redirects the functions below to a hot patch.
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Returns null when the type is unknown, when the type and the subclass disagree, or when any step
 * throws. A failure is never passed on to the caller.
 */
fun DoodleAction.parseFromBaseAction(): Action? {

  // The receiver is the only argument, and there is no instance because these are top-level
  // functions. When a patch claims this call, its result is returned in place of the conversion
  // below.
  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7801)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Action?)
  }
  try {
    val builder = Action.Builder()
    // A type that does not match its subclass, such as ActionType_Stroke on something other than a
    // LineAction, makes the safe cast yield null and the function return null instead of throwing.
    // A null or unlisted type falls to else.
    when (type) {
      ActionType.ActionType_Stroke -> {
        (this as? LineAction)?.let { builder.action(ActionType.ActionType_Stroke.value).stroke(it.toStroke()) }
            ?: return null
      }
      ActionType.ActionType_Visibility -> {
        (this as? VisibilityAction)?.let { builder.action(ActionType.ActionType_Visibility.value).visibility(it.toVisibility()) }
            ?: return null
      }
      // Clear has no payload, so an empty Clear message is attached.
      ActionType.ActionType_Clear -> {
        (this as? ClearAction)?.let { builder.action(ActionType.ActionType_Clear.value).clear(Clear()) }
            ?: return null
      }
      ActionType.ActionType_Undo -> {
        (this as? UndoAction)?.let { builder.action(ActionType.ActionType_Undo.value).undo(it.toUndo()) }
            ?: return null
      }
      ActionType.ActionType_Redo -> {
        (this as? RedoAction)?.let { builder.action(ActionType.ActionType_Redo.value).redo(it.toRedo()) }
            ?: return null
      }
      ActionType.ActionType_Triangle -> {
        (this as? TriangleAction)?.let { builder.action(ActionType.ActionType_Triangle.value).triangle(it.toTriangle()) }
            ?: return null
      }
      ActionType.ActionType_Circle -> {
        (this as? CircleAction)?.let { builder.action(ActionType.ActionType_Circle.value).circle(it.toCircle()) }
            ?: return null
      }
      ActionType.ActionType_Scale -> {
        (this as? ScaleAction)?.let { builder.action(ActionType.ActionType_Scale.value).scale(it.toScale()) }
            ?: return null
      }
      ActionType.ActionType_Text -> {
        (this as? TextAction)?.let { builder.action(ActionType.ActionType_Text.value).text(it.toText()) }
            ?: return null
      }
      // Eraser paths use the Trace type, and EraseAction is the subclass expected here.
      ActionType.ActionType_Trace -> {
        (this as? EraseAction)?.let { builder.action(ActionType.ActionType_Trace.value).trace(it.toTrace()) }
            ?: return null
      }
      else -> return null
    }
    // The numeric order and timestamp are sent as decimal strings, so an order of 42 becomes the
    // seq_id "42".
    return builder.seq_id(order.toString()).ts(timestamp.toString())
        .edit_state(EditState.fromValue(editState)).build()
  } catch (t: Throwable) {
    // Any exception thrown by a converter or by build lands here and is reported under
    // "build_action_fail" with the identifying fields.
    LogReporterDelegate.logError(
        "build_action_fail", t, Bundle().also {
      // When type is null, the report uses ActionType_Unknown's value.
      it.putInt("action_type", type?.value ?: ActionType.ActionType_Unknown.value)
      it.putString("ts", timestamp.toString())
      it.putString("seq_id", order.toString())
    }
    )

  }
  // Reached only after a caught failure, since every successful path has already returned.
  return null
}

fun CircleAction.toCircle(): Circle {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7802)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Circle)
  }
  // The center is built from the flat centerX and centerY fields.
  val point = Point.Builder().x(centerX).y(centerY).build()
  // toInt truncates the line width, so 2.9 is sent as 2.
  return Circle.Builder().color(getColor()).width(lineWidth.toInt())
      .radius(radius).center(point).build()
}

fun LineAction.toStroke(): Stroke {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7803)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Stroke)
  }
  // pre_points holds the start point when there is one and is an empty list otherwise. The points
  // keep their recorded order.
  return Stroke.Builder().color(getColor()).width(lineWidth.toInt()).points(points.map { it.toPoint() })
      .pre_points(listOfNotNull(startPoint?.toPoint()))
      .stroke_id(strokeId).build()
}

fun LineAction.StrokePoint.toPoint(): Point {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7804)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Point)
  }
  // DoodleConfig must already hold a context, because the width conversion depends on it.
  val context = DoodleConfig.getInstance().getContext()
  // Fractional values are sent as integers scaled by 10 000.
  return Point.Builder().x(x.toInt()).y(y.toInt()).ts(time)
      .pressure((pressure * 10_000f).toInt())
      .width(
          DisplayUtils.pxToDp(context, width * 10_000f).toInt()
      )
      .pc_width((pcWidth * 10_000f * 0.75f).toInt())
      .position(kind).build()
}

fun VisibilityAction.toVisibility(): Visibility {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7805)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Visibility)
  }
  // Each target shape becomes one Seq entry.
  return Visibility.Builder().visible(visible).seq_list(targets.map { it.toSeq() })
      .build()
}

fun ShapeBriefInfo.toSeq(): Seq {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7806)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Seq)
  }
  // The shape's seq number is sent as a string, the same form parseFromBaseAction uses for seq_id.
  return Seq.Builder().operator(operator).seq_id(seq.toString()).build()
}

/**
 * Undo carries only the list of target sequences.
 */
fun UndoAction.toUndo(): Undo {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7807)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Undo)
  }
  return Undo.Builder().seq_list(targets.map { it.toSeq() }).build()
}

/**
 * Redo has the same form as Undo and lists the sequences to restore.
 */
fun RedoAction.toRedo(): Redo {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7808)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Redo)
  }
  return Redo.Builder().seq_list(targets.map { it.toSeq() }).build()
}

fun TriangleAction.toTriangle(): Triangle {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7809)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Triangle)
  }
  // The width is truncated by toInt, and the vertices go through toPoint one by one.
  return Triangle.Builder().color(color).width(getLineWidth().toInt()).points(
      getPoints().map { it.toPoint() }
  ).build()
}

fun ScaleAction.toScale(): Scale {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7810)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Scale)
  }
  // Each entry's brief is turned into a Seq and then rebuilt with that entry's own edit state and
  // nested action.
  return Scale.Builder().seq_list(
      entries.map {
        // The nested action goes back through parseFromBaseAction. A null action, or one that
        // fails to convert, leaves the Seq's action null.
        it.brief.toSeq().newBuilder().edit_state(EditState.fromValue(it.editState))
            .action(it.action?.parseFromBaseAction()).build()
      }
  ).build()
}

fun TextAction.toText(): Text {

  val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 7811)
  if (proxyResult.isSupported) {
    return (proxyResult.result as Text)
  }
  // Text is built entirely by TextActionMapper.generateText from the content.
  val textInfo = this.content
  val actionAdapter = TextActionMapper
  return actionAdapter.generateText(textInfo)
}

/**
 * An eraser path goes out as recorded, in 1/10000 units.
 */
fun EraseAction.toTrace(): Trace {
  // No PatchProxy check runs here, unlike the other converters, so a patch cannot replace this
  // function. The points are passed through unconverted.
  return Trace.Builder().trace_type(traceType).color(color).points(points)
      .sampling_interval(samplingInterval).build()
}
