/*
 * Stroke points enter through sendStrokeEvent and are collected by onStrokePoint into
 * pendingPoints. sendPiece turns them into a clone of currentStroke with an edit state, and submit
 * hands that clone to publisher for local drawing, then to channel.sendMessageFlagged. Eraser hits
 * take the same submit path through sendHide. Eraser path points collect in tracePoints and leave
 * through sendTrace by channel.sendMessage, with packet id 0 and no local publish. Every public
 * method holds lock for its whole body, so the private helpers, the publisher callback and the
 * channel sends all run under it.
 */
package com.edu.classroom.doodle.data

import com.edu.classroom.board.listener.IdsUpdateListener
import com.edu.classroom.board.listener.MessageChannel
import com.edu.classroom.board.model.DoodlePacket
import com.edu.classroom.board.model.DoodleSendRequest
import com.edu.classroom.board.transform.LogReporterDelegate
import com.edu.classroom.board.transform.parseFromBaseAction
import com.edu.classroom.doodle.bridge.core.DrawHost
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleSettings
import com.edu.classroom.doodle.model.actions.DoodleAction
import com.edu.classroom.doodle.model.actions.EraseAction
import com.edu.classroom.doodle.model.actions.LineAction
import com.edu.classroom.doodle.model.actions.LineAction.StrokePoint
import com.edu.classroom.doodle.model.actions.VisibilityAction
import com.edu.classroom.doodle.view.DoodleInfo
import com.edu.classroom.draw.action.Action2
import com.edu.classroom.draw.action.DownAction
import com.edu.classroom.draw.action.HideAction
import com.edu.classroom.draw.action.MoveAction
import com.edu.classroom.draw.action.ShapePointEvent
import com.edu.classroom.draw.action.StrokeAction
import com.edu.classroom.draw.action.UpAction
import com.edu.classroom.drawing.stroke.ShapeBriefInfo
import edu.drariza.board.Action
import edu.drariza.board.EditState
import edu.drariza.board.Point

/**
 * Turns the local user's pen and eraser input into board actions. Each stroke is cut into pieces
 * (a piece every PIECE_POINTS points, and one at pen-up); every piece is drawn at once on the local
 * board and sent as one packet through submit_packet, so other members see the stroke grow. Shapes
 * hit by the eraser are hidden by a visibility packet; the eraser's path itself is only passed on
 * (pass_packet) for others to show, never stored.
 */
class DoodleSendManager(
    private val host: DrawHost,
    private val channel: MessageChannel?,
    private val info: DoodleInfo,
    private val publisher: (doodleId: String, events: List<DoodleEvent>) -> Unit,
    private val pageIdProvider: () -> String
) {
    /**
     * Guards both groups of state below: currentStroke, pendingPoints, lastSentPoint and
     * pieceCount for strokes, and tracePoints and traceStart for the eraser path.
     */
    private val lock = Any()
    private val calligraphy = MagicCalligraphy()

    /**
     * Template for every piece of the stroke in progress. It is null before the first point, after
     * pen-up and after release().
     */
    private var currentStroke: LineAction? = null
    /**
     * Points taken since the last piece went out. sendPiece and the start of each new stroke clear
     * it.
     */
    private val pendingPoints = ArrayList<StrokePoint>()
    /**
     * Last point of the previous piece, given to the next piece as its startPoint. It is null for
     * a stroke's first piece.
     */
    private var lastSentPoint: StrokePoint? = null
    /**
     * Number of pieces sent for the current stroke. While it is 0, sendPiece picks Begin or End
     * instead of Editing.
     */
    private var pieceCount = 0

    /**
     * Eraser path points not yet passed on. traceStart below holds the timestamp of the KIND_DOWN
     * event that began the path and becomes the trace's order.
     */
    private val tracePoints = ArrayList<Point>()
    private var traceStart = 0L

    /** Pen input (down, move, up) and eraser hits (hide). */
    fun sendStrokeEvent(action: Action2) {
        synchronized(lock) {
            when (action) {
                is HideAction -> sendHide(action)
                is StrokeAction -> onStrokePoint(action)
                else -> LogReporterDelegate.logTagged(TAG, "sendStrokeEvent: unsupported ${action.type}")
            }
        }
    }

    /** Eraser path points; the path is passed on at pen-up and every PIECE_POINTS points. */
    fun sendShapeEvent(event: ShapePointEvent) {
        synchronized(lock) {
            // A down event starts a new path: leftover points of an earlier path are dropped and
            // traceStart is taken from this event. Without a down first, points join whatever path
            // is held and traceStart keeps its old value, which is 0 before any down.
            if (event.kind == ShapePointEvent.KIND_DOWN) {
                tracePoints.clear()
                traceStart = event.timestamp
            }
            // toInt() truncates toward zero, so an x of 12.9 is stored as 12.
            tracePoints.add(
                Point.Builder().x(event.x.toInt()).y(event.y.toInt()).ts(event.order)
                    .position(event.kind).build()
            )
            // With PIECE_POINTS 6, a down and five moves make six points and trigger a send. The
            // next move starts an empty list, and an up sends whatever is held, even a single
            // point. The pointer id of the event that triggers the send becomes the trace's
            // doodleId.
            if (event.kind == ShapePointEvent.KIND_UP || tracePoints.size >= PIECE_POINTS) {
                sendTrace(event.pointerId)
            }
        }
    }

    /** Sends what is still held of the current stroke. */
    fun flush() {
        // Only an open stroke counts: after pen-up currentStroke is null and nothing is sent. The
        // piece goes out as not last, so its edit state is Begin or Editing and the stroke stays
        // open on the receiving side.
        synchronized(lock) {
            val stroke = currentStroke ?: return
            if (pendingPoints.isNotEmpty()) {
                sendPiece(stroke, false)
            }
        }
    }

    /**
     * Drops held points without sending them. lastSentPoint, pieceCount and traceStart keep their
     * values, but the next stroke point meets a null currentStroke and resets the stroke fields,
     * and the next eraser down resets traceStart.
     */
    fun release() {
        synchronized(lock) {
            currentStroke = null
            pendingPoints.clear()
            tracePoints.clear()
        }
    }

    private fun onStrokePoint(action: StrokeAction) {
        // A point that arrives before the view has a positive size is dropped before calligraphy
        // or any state sees it.
        val width = host.config.width
        val height = host.config.height
        if (width <= 0 || height <= 0) {
            return
        }
        // Normalizes x and y to 0..10000 and sets the pen width from the stroke speed.
        calligraphy.preprocessActions(listOf(action), width, height)
        // DownAction maps to START and UpAction to END. Every other stroke action, MoveAction
        // included, maps to MOVE.
        val kind = when (action) {
            is DownAction -> StrokePoint.KIND_START
            is UpAction -> StrokePoint.KIND_END
            else -> StrokePoint.KIND_MOVE
        }
        // A new stroke starts on DownAction or on any point that arrives with no stroke open, such
        // as a move after release(). Its first point then keeps the MOVE kind. A lone UpAction
        // makes a stroke of one END point, sent at once.
        if (action is DownAction || currentStroke == null) {
            currentStroke = newStroke(action)
            pendingPoints.clear()
            lastSentPoint = null
            pieceCount = 0
        }
        val stroke = currentStroke ?: return
        // The values stored are those on the action after preprocessActions has run on it.
        pendingPoints.add(
            StrokePoint(action.x, action.y, action.order, action.pressure, action.size, 0f, kind)
        )
        // An up sends the rest as the last piece and closes the stroke. A move sends once six
        // points are held, and a down is only held. So a down plus five moves sends the first
        // piece, and every sixth move after that sends another.
        when {
            action is UpAction -> {
                sendPiece(stroke, true)
                currentStroke = null
            }
            action is MoveAction && pendingPoints.size >= PIECE_POINTS -> sendPiece(stroke, false)
        }
    }

    /**
     * Fills the fields every piece of the stroke shares. For example, userId u1 and a first
     * timestamp of 1700 give the strokeId u1_1700, and the order and timestamp 1700.
     */
    private fun newStroke(action: Action2): LineAction {
        return LineAction().apply {
            doodleId = action.pointerId
            operator = info.userId
            operatorName = info.label
            // The stroke's start time identifies it among the user's shapes.
            order = action.timestamp
            timestamp = action.timestamp
            strokeId = "${info.userId}_${action.timestamp}"
            color = DoodleSettings.getInstance().getColor()
            lineWidth = DoodleSettings.getInstance().getScale()
        }
    }

    /**
     * An empty list sends nothing and leaves pieceCount unchanged. The first piece is Begin unless
     * it is also the last, later pieces are Editing, and the piece sent at pen-up is End. A down
     * followed by an up with no moves therefore goes out as a single End piece.
     */
    private fun sendPiece(stroke: LineAction, last: Boolean) {
        if (pendingPoints.isEmpty()) {
            return
        }
        val piece = stroke.clone()
        // The piece gets its own copy of the list, so clearing pendingPoints below does not empty
        // the piece being sent.
        piece.points = ArrayList(pendingPoints)
        piece.startPoint = lastSentPoint
        // The timestamp becomes the send time, while order keeps the stroke's start time.
        piece.timestamp = LogReporterDelegate.getTimestamp()
        piece.editState = when {
            pieceCount == 0 && last -> EditState.EditState_End.value
            pieceCount == 0 -> EditState.EditState_Begin.value
            last -> EditState.EditState_End.value
            else -> EditState.EditState_Editing.value
        }
        // This is taken before the clear, because last() on the emptied list would throw
        // NoSuchElementException.
        lastSentPoint = pendingPoints.last()
        pendingPoints.clear()
        pieceCount++
        submit(piece)
    }

    /**
     * Hides one shape by setting visible to false and adding the payload and sequence of the hit
     * shape. Order and timestamp share one clock read, unlike strokes, whose order is their start
     * time.
     */
    private fun sendHide(action: HideAction) {
        val hide = VisibilityAction().apply {
            doodleId = action.pointerId
            operator = info.userId
            operatorName = info.label
            order = LogReporterDelegate.getTimestamp()
            timestamp = order
            visible = false
            addSeq(ShapeBriefInfo(action.payload, action.sequence))
        }
        submit(hide)
    }

    /** Draws the action on the local board and submits it as one packet. */
    private fun submit(action: DoodleAction) {
        // host gives a packet id per doodle, which is stored in the action as a Long and in the
        // event as an Int. The local publish always comes first, so the action is drawn locally
        // even when its wire form is null or there is no channel; both of those cases end silently
        // after drawing.
        val doodleId = action.doodleId
        val packetId = host.generatePacketId(doodleId, false)
        action.packetId = packetId.toLong()
        val event = DoodleEvent().apply {
            this.doodleId = doodleId
            operator = info.userId
            operatorName = info.label
            this.packetId = packetId
            addAction(action)
        }
        publisher(doodleId, listOf(event))
        val wire = action.parseFromBaseAction() ?: return
        val request = buildRequest(doodleId, packetId, listOf(wire))
        val sender = channel ?: return
        // The result is only logged: the listener's added ids are logged as submitted and its
        // removed ids as failed. This code neither resends nor undoes the local drawing.
        sender.sendMessageFlagged(request, false, object : IdsUpdateListener {
            override fun onIdsAdded(boardId: String, ids: List<Int>) {
                LogReporterDelegate.logTagged(TAG, "submitted board=$boardId packets=$ids")
            }

            override fun onIdsRemoved(boardId: String, ids: List<Int>) {
                LogReporterDelegate.logTagged(TAG, "submit failed board=$boardId packets=$ids")
            }
        })
    }

    /**
     * Builds one EraseAction from the held path and clears the list before conversion, so a null
     * wire form still drops the points. Unlike submit, nothing is drawn locally and no packet id
     * is drawn from host.
     */
    private fun sendTrace(doodleId: String) {
        if (tracePoints.isEmpty()) {
            return
        }
        val trace = EraseAction().apply {
            this.doodleId = doodleId
            operator = info.userId
            operatorName = info.label
            order = traceStart
            timestamp = LogReporterDelegate.getTimestamp()
            color = DoodleSettings.getInstance().getColor()
            points = ArrayList(tracePoints)
        }
        tracePoints.clear()
        val wire = trace.parseFromBaseAction() ?: return
        // Trace packets are not stored, so they take no packet id of the board's sequence.
        val request = buildRequest(doodleId, 0, listOf(wire))
        // With no channel, the trace is skipped without a log.
        channel?.sendMessage(request, object : IdsUpdateListener {
            override fun onIdsAdded(boardId: String, ids: List<Int>) {}

            override fun onIdsRemoved(boardId: String, ids: List<Int>) {
                LogReporterDelegate.logTagged(TAG, "pass trace failed board=$boardId")
            }
        })
    }

    /**
     * Wraps the actions in one packet with the given id, addressed to the room, the doodle and the
     * page id. pageIdProvider is read on every request, not once at stroke start.
     */
    private fun buildRequest(doodleId: String, packetId: Int, actions: List<Action>): DoodleSendRequest {
        val packet = DoodlePacket(packetId, doodleId, info.userId, info.label, actions)
        return DoodleSendRequest(info.roomId, pageIdProvider(), doodleId, info.userId, listOf(packet))
    }

    companion object {
        private const val TAG = "doodle_DoodleSendManager"
        /** Points per stroke piece (about 100 ms of pen movement). */
        const val PIECE_POINTS = 6
    }
}
