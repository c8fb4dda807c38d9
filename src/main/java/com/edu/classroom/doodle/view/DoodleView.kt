/*
 * Implements the room connection and sync listeners for one board. The constructor creates the
 * draw surface and the draw controller and binds the presenter. onConnected creates the data,
 * trace and send controllers, so those lateinit parts exist only after a connect, and guarded
 * methods check connected first. Host is the one object the drawing parts receive; it reads the
 * current board id, user and send manager from this view at call time. Identity labels are child
 * views, shown and moved on the main thread and hidden again after a delay.
 */
package com.edu.classroom.doodle.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.edu.classroom.board.listener.ClassroomSession
import com.edu.classroom.board.listener.BoardSyncListener
import com.edu.classroom.board.listener.DataCallback
import com.edu.classroom.board.listener.MessageChannel
import com.edu.classroom.board.listener.RoomConnectionListener
import com.edu.classroom.board.listener.TaskCallback
import com.edu.classroom.board.listener.ViewFactory
import com.edu.classroom.board.log.DoodleLogger
import com.edu.classroom.board.transform.ExecutorHolder
import com.edu.classroom.board.transform.LogReporterDelegate
import com.edu.classroom.doodle.DoodleCallback
import com.edu.classroom.doodle.DoodleTool
import com.edu.classroom.doodle.bridge.core.DrawHost
import com.edu.classroom.doodle.data.DoodleDataController
import com.edu.classroom.doodle.data.DoodleDrawController
import com.edu.classroom.doodle.data.DoodlePresenter
import com.edu.classroom.doodle.data.DoodleSendManager
import com.edu.classroom.doodle.data.DoodleTraceController
import com.edu.classroom.doodle.model.BoardPacket
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.DoodleSettings
import com.edu.classroom.doodle.model.actions.DoodleAction
import edu.drariza.board.ActionType
import java.util.LinkedList
import com.edu.classroom.doodle.DoodleView as DrawSurface

/**
 * The board of a room. It holds the drawing surface and wires the drawing parts together: board
 * messages go to the data controller (which drops packets already seen), accepted actions go to
 * the draw controller (one handler per board), the page's board switches the shown board and
 * fetches its history, and the local user's input goes through the send manager. When identity
 * is on, the name of whoever draws is shown next to their pen.
 */
class DoodleView(context: Context) : FrameLayout(context), RoomConnectionListener, BoardSyncListener {

    /**
     * Identity label work and presenter dispatches are posted here so they run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created before the surface and drawController, because both receive it in init.
     */
    private val host = Host()
    private val surface: DrawSurface
    private val drawController: DoodleDrawController

    /** Pen/eraser toggle, toolbar state and stroke settings of this board. */
    val doodleActionController = DoodlePresenter()

    private var info: DoodleInfo = DoodleInfo.Builder().build()
    private var session: ClassroomSession? = null
    private var viewFactory: ViewFactory? = null
    private lateinit var dataController: DoodleDataController
    private lateinit var traceController: DoodleTraceController
    private lateinit var sendManager: DoodleSendManager

    /**
     * clearBoards reads this on the executor while attach writes it, so both threads need to see
     * the latest value.
     */
    @Volatile
    private var currentBoardId = DEFAULT_BOARD
    @Volatile
    private var currentPacket: BoardPacket? = null
    /**
     * Set by the draw side through trySetSending and read back through isBusy.
     */
    @Volatile
    private var sending = false
    @Volatile
    private var identityEnabled = false
    /**
     * Guards every entry point that needs the lateinit controllers; it is false until onConnected
     * and again after reset.
     */
    private var connected = false
    /**
     * Keyed by operator id and touched only inside main-handler posts.
     */
    private val identityViews = HashMap<String, View>()

    init {
        // The context is stored before the surface and controllers are built.
        DoodleConfig.getInstance().context = context
        surface = DrawSurface(context, host)
        addView(surface, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        drawController = DoodleDrawController(host)
        doodleActionController.applyAction(host)
    }

    override fun onConnected(
        info: DoodleInfo,
        repository: ClassroomSession,
        eventProvider: DoodleLogger,
        channel: MessageChannel?,
        factory: ViewFactory?
    ) {
        LogReporterDelegate.init(context, eventProvider)
        this.info = info
        this.session = repository
        this.viewFactory = factory
        // The data controller is built with the local user's id and receives this view as its
        // packet supply.
        dataController = DoodleDataController(host, info.userId)
        dataController.setPacketSupply(this)
        traceController = DoodleTraceController(host)
        // The send manager hands local events back to the data controller with two true flags. The
        // second lambda reads the current page id lazily and gives "" before any attach.
        sendManager = DoodleSendManager(host, channel, info, { doodleId, events ->
            dataController.publishDoodleEvents(doodleId, events, true, true)
        }, { currentPacket?.pageId ?: "" })
        // Set only after every lateinit part exists, so guarded methods never touch an
        // uninitialized controller.
        connected = true
        LogReporterDelegate.logTagged(TAG, "onConnected room=${info.roomId} user=${info.userId}")
    }

    override fun reset() {
        // A second reset, or one before any connect, returns here and never touches uninitialized
        // lateinit fields.
        if (!connected) {
            return
        }
        connected = false
        sendManager.release()
        dataController.clear()
        drawController.release()
        // Passing null removes every pending post, including delayed identity hides.
        mainHandler.removeCallbacksAndMessages(null)
        DoodleConfig.getInstance().reset()
    }

    /**
     * Drops what every board holds and the packets seen on them, so the packets that come next
     * (a playback's replay after a seek) draw the boards again. It runs on the executor that
     * handles board messages, before the ones that follow.
     */
    fun clearBoards() {
        if (!connected) {
            return
        }
        ExecutorHolder.getInstance().executor.execute {
            // Every board known to the data controller has its operations cleared before the
            // controller's packet records are dropped; after clear() that key set would be empty.
            dataController.packetIdsByDoodle.keys.forEach { drawController.getBoardDraw(it)?.clearOperations() }
            dataController.clear()
            // Only the board currently shown is redrawn.
            drawController.getBoardDraw(currentBoardId)?.scheduleRedraw()
        }
    }

    /** Shows the page's board: switches to it (copying from the board it copies) and fetches it. */
    override fun attach(boardPacket: BoardPacket?, callback: TaskCallback?) {
        val packet = boardPacket ?: return
        // With no connection or an empty board id, the callback still receives start and finish,
        // so a caller waiting for finish is not left waiting.
        if (!connected || packet.boardId.isEmpty()) {
            callback?.onStart()
            callback?.onFinish()
            return
        }
        // The previous packet is captured before it is overwritten, so fetchPackets receives both
        // the old and the new packet.
        val previous = currentPacket
        val boardId = packet.boardId
        // Copying happens only when the board has no draw handler yet; a board that already has
        // one keeps its own content.
        if (packet.copyBoardId.isNotEmpty() && drawController.getBoardDraw(boardId) == null) {
            drawController.getBoardDraw(packet.copyBoardId)?.let { source ->
                val copied = source.copyOperationsInRange(packet.copyRange)
                // The copied operations go to a newly created board, and the source's packet
                // records for the range move with them, so onSync counts those ids as known.
                drawController.getOrCreateBoardDraw(boardId, packet.pageId)?.addOperations(copied)
                dataController.transferPackets(packet.copyBoardId, boardId, packet.copyRange)
            }
        }
        currentPacket = packet
        currentBoardId = boardId
        // The shown board switches before its packets are fetched.
        drawController.switchBoard(packet.pageId, boardId)
        dataController.fetchPackets(previous, packet, callback)
    }

    override fun applyDoodle(protoBuffer: ByteArray?) {
        val data = protoBuffer ?: return
        // Messages that arrive before connect or after reset are dropped.
        if (connected) {
            dataController.handleMessage(info.userId, data)
        }
    }

    override fun applyIdentity(protoBuffer: ByteArray?) {
        val data = protoBuffer ?: return
        if (connected) {
            traceController.handlePacket(info.userId, data)
        }
    }

    override fun setDoodleEnable(enable: Boolean) {
        // Local drawing is on only when both the caller and the shared setting allow it.
        val enabled = enable && DoodleSettings.getInstance().isDoodleEnabled()
        DoodleConfig.getInstance().setLocalSendEnabled(enabled)
        if (!enabled && connected) {
            // When drawing turns off while connected, the send manager is flushed before the
            // presenter learns that sending is off.
            sendManager.flush()
        }
        doodleActionController.setSendEnabled(enabled)
    }

    override fun setIdentityEnable(enable: Boolean) {
        identityEnabled = enable
        if (!enable) {
            // Hiding is posted because identity views are touched only on the main thread. Turning
            // identity on shows nothing until the next stroke data arrives.
            mainHandler.post { hideAllIdentities() }
        }
    }

    /** Page changed: nothing held yet. */
    override fun onReset() {
        LogReporterDelegate.logTagged(TAG, "onReset")
    }

    /**
     * Fetches what the board holds and the local board misses: the whole history when nothing of
     * an operator is known yet, otherwise just the missing packet ids.
     */
    override fun onSync(previous: BoardPacket?, current: BoardPacket, taskCallback: TaskCallback?) {
        taskCallback?.onStart()
        val repository = session
        val boardId = current.boardId
        // With no session or no operator packet counts there is nothing to fetch, but finish still
        // runs after start.
        if (repository == null || current.operatorCurrentPacket.isEmpty()) {
            taskCallback?.onFinish()
            return
        }
        val known = dataController.packetIdsByDoodle[boardId]
        // A board with no known packets needs its full history.
        var needHistory = known.isNullOrEmpty()
        val missing = HashMap<String, MutableList<Int>>()
        for ((operator, maxId) in current.operatorCurrentPacket) {
            val ids = known?.get(operator)
            // An operator with no known ids also forces a full history fetch.
            if (ids.isNullOrEmpty()) {
                needHistory = true
                continue
            }
            // Ids run from 1 to the operator's current id. For example, a max of 5 with known ids
            // [1, 2, 4] adds 3 and 5 to missing.
            for (id in 1..maxId) {
                if (!ids.contains(id)) {
                    missing.getOrPut(operator) { ArrayList() }.add(id)
                }
            }
        }
        val callback = object : DataCallback {
            override fun onSuccess(doodles: ArrayList<DoodleEvent>?) {
                // Events are filed under the boardId captured at the call, not currentBoardId, so
                // a board switch during the fetch does not redirect them.
                dataController.publishDoodleEvents(boardId, doodles ?: arrayListOf(), false, false, true)
                taskCallback?.onFinish()
            }

            override fun onFailure(throwable: Throwable?) {
                LogReporterDelegate.logError("fetch_board_packets_fail", throwable, null)
                taskCallback?.onFinish()
            }
        }
        when {
            // A full history fetch takes precedence: if any operator is unknown, everything is
            // fetched, even for operators that miss only a few ids.
            needHistory -> repository.fetchPackets(boardId, current.pageId, info.roomId, current.operatorCurrentPacket, false, callback)
            missing.isNotEmpty() -> repository.fetchPacketsWithFilter(boardId, info.roomId, missing, false, callback)
            else -> taskCallback?.onFinish()
        }
    }

    private fun showIdentity(tool: DoodleTool, operatorId: String, operatorName: String, x: Int, y: Int) {
        mainHandler.post {
            val factory = viewFactory ?: return@post
            // One label is kept per operator. It is created once, with the number of existing
            // labels as its index, and reused on later strokes.
            val view = identityViews[operatorId] ?: factory.createView(tool, operatorId, operatorName, identityViews.size).also {
                identityViews[operatorId] = it
                addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            view.translationX = x.toFloat()
            view.translationY = y.toFloat()
            view.visibility = View.VISIBLE
            // Pending hides posted with this operator id as the token are removed, so an earlier
            // timer does not hide a label that has just moved.
            mainHandler.removeCallbacksAndMessages(operatorId)
        }
    }

    private fun hideIdentityLater(operatorId: String) {
        // The hide is posted with operatorId as its token, 1500 ms from now, so a later
        // showIdentity for the same operator can cancel it.
        mainHandler.postAtTime({
            identityViews[operatorId]?.visibility = View.GONE
        }, operatorId, android.os.SystemClock.uptimeMillis() + IDENTITY_HIDE_DELAY)
    }

    private fun hideAllIdentities() {
        identityViews.values.forEach { it.visibility = View.GONE }
    }

    /** Shows who draws: called by the strokes and traces of other members while they are drawn. */
    private val identityCallback = object : DoodleCallback {
        override fun onEvent(type: DoodleTool, toolName: String) {
            // The tool name serves as the operator key for the delayed hide.
            if (identityEnabled) {
                hideIdentityLater(toolName)
            }
        }

        override fun onStrokeData(type: DoodleTool, toolId: String, pageId: String, score: Int, ratio: Int, count: Int, timestamp: Long) {
            // The local user's own strokes, and strokes with no operator id, get no label.
            if (!identityEnabled || toolId == info.userId || toolId.isEmpty()) {
                return
            }
            // ratio and count become the label's x and y translation, and pageId is passed as the
            // name to show.
            showIdentity(type, toolId, pageId, ratio, count)
        }
    }

    /** The drawing parts' access to this board. */
    private inner class Host : DrawHost {
        override val toolInfo: DoodleCallback
            get() = identityCallback
        override val userId: String
            get() = info.userId
        override val boardId: String
            get() = currentBoardId
        override val config: DoodleConfig
            get() = DoodleConfig.getInstance()
        override val session: DoodleSendManager
            get() = sendManager
        override val penSettings: DrawSurface
            get() = surface

        override fun trySetSending(isSending: Boolean) {
            sending = isSending
        }

        override fun isBusy(): Boolean = sending

        // The draw side may redraw before the room connects (the empty default board).
        override fun getPacketIdMap(): HashMap<String, MutableMap<String, LinkedList<Int>>> =
            if (this@DoodleView::dataController.isInitialized) dataController.packetIdsByDoodle else hashMapOf()

        override fun flushPending() {
            sendManager.flush()
        }

        override fun onTouchEvent(event: MotionEvent) {
            // Touch input is ignored until the room connects.
            if (connected) {
                drawController.onMotionEvent(event)
            }
        }

        override fun sendAction(type: ActionType, isMine: Boolean) {
            // The presenter is driven on the main thread, whichever thread reports the action.
            mainHandler.post { doodleActionController.dispatchAction(type, isMine) }
        }

        override fun sendActions(actions: List<DoodleAction>) {
            if (actions.isNotEmpty()) {
                drawController.addScheduleActions(actions)
            }
        }

        override fun onScroll(dx: Int, dy: Int) {
            // dx and dy are passed to the shared config's setSize, and then drawing starts.
            DoodleConfig.getInstance().setSize(dx, dy)
            drawController.startDrawing()
        }

        override fun notifyDirty() {
            drawController.requestDraw()
        }

        /**
         * Local actions are drawn at once; history (force) replaces what is held and is drawn in
         * one go; live packets of others are played back over time.
         */
        override fun sendDoodleData(doodleId: String, actions: List<DoodleAction>, isMine: Boolean, fromLocal: Boolean, force: Boolean) {
            when {
                // fromLocal is checked first, so a local call with force also set is still drawn
                // at once. The third argument is true only for live packets of others.
                fromLocal -> drawController.distributeActions(doodleId, actions, false, false, false)
                force -> drawController.distributeActions(doodleId, actions, false, true, false)
                else -> drawController.distributeActions(doodleId, actions, true, false, false)
            }
        }

        override fun sendBoardId(id: String) {
            // Receiving a board id triggers the draw controller's packet count check for that
            // board.
            drawController.checkPacketCountLimit(id)
        }

        override fun sendPendingActions(actions: List<DoodleAction>) {
            drawController.distributeToCurrentBoard(actions)
        }

        override fun generatePacketId(doodleId: String, commit: Boolean): Int {
            // Packet ids come from the data controller per board; commit is passed through
            // unchanged.
            return dataController.nextPacketId(doodleId, commit)
        }
    }

    companion object {
        private const val TAG = "doodle_DoodleView"
        /**
         * The board id used before any attach sets a real one.
         */
        private const val DEFAULT_BOARD = "#DEFAULT"
        private const val IDENTITY_HIDE_DELAY = 1500L
    }
}
