/*
 * Drives a classroom whiteboard by building one DoodleView, configuring doodle settings, exposing
 * the view to a listener and connecting it to the session. It then routes bus messages, page data
 * and group authorization into that view. Board and trace bytes go straight to the bound view, and
 * page data carrying board_data becomes a BoardPacket attached to it. Group authorization decides
 * both the local user's drawing permission and whether identity switching is on. Page and auth
 * subscriptions live in one CompositeDisposable until exitRoom runs release. Most methods first
 * call PatchProxy.proxy with their own id and, when it reports isSupported, skip their body or
 * return the proxied result.
 */
package com.edu.classroom.board

import android.content.Context
import android.os.Bundle
import com.edu.classroom.auth.AuthLog
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.user.UserParams
import com.edu.classroom.base.config.BoardConfig
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.imagecache.ImageCacheConfig
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.base.settings.SettingsCenter
import com.edu.classroom.board.listener.ClassroomSession
import com.edu.classroom.board.listener.MessageChannel
import com.edu.classroom.board.listener.RoomConnectionListener
import com.edu.classroom.board.listener.ViewFactory
import com.edu.classroom.doodle.model.BoardPacket
import com.edu.classroom.doodle.model.DoodleSettings
import com.edu.classroom.doodle.view.DoodleInfo
import com.edu.classroom.board.log.DoodleLogger
import com.edu.classroom.doodle.view.DoodleView
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.message.repo.MessageRepo
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.room.model.RoomInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.GroupAuth
import edu.drariza.authorize.UserAuth
import edu.drariza.page.BoardData
import edu.drariza.page.PageData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Subclasses supply only canDoodle; the rest comes from field injection, and the lateinit fields
 * throw if initObserver or exitRoom runs before injection.
 */
abstract class BoardPresenter : BoardCallback {
    companion object{
        /**
         * Passed as the redirect argument to every PatchProxy.proxy call in this class; it starts
         * as null.
         */
        @JvmField
        var patchRedirect:ChangeQuickRedirect?=null

    }
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var environment: ImageCacheConfig
    @Inject
    lateinit var accountInfo: UserParams
    /**
     * Must parse as a Long, because buildBoardPacket calls toLong on it and a non-numeric id
     * throws NumberFormatException there.
     */
    @Inject
    lateinit var roomId: String
    @Inject
    lateinit var dataProvider: ClassroomSession
    @Inject
    lateinit var doodleLogger: DoodleLogger
    @Inject
    lateinit var doodleSender: MessageChannel
    @Inject
    lateinit var messageDispatcher: MessageBus
    @Inject
    lateinit var pageManager: PageDataProvider
    @Inject
    lateinit var authorizeManager: GroupAuthSource
    @Inject
    lateinit var boardProvider: BoardStateListener

    /**
     * Guards subscribe, so a repeated initObserver only replaces observer and observerParams
     * without building a second view or adding duplicate subscriptions.
     */
    private var initialized = false
    /**
     * Assigned once by bindBoardView during the first subscribe; every use is null-safe, and
     * release resets the view but keeps the reference.
     */
    private var boardView: RoomConnectionListener? = null
    private var observer: ViewExposureListener? = null
    private var observerParams: ViewFactory? = null
    /**
     * Together with boardAuthorized, this caches the last pushed state so only changes are logged
     * or sent to the view; both start false, so an initial grant-less auth does nothing.
     */
    private var doodleEnabled : Boolean = false
    private var boardAuthorized = false
    /**
     * Cleared, not disposed, by release, so it can still accept new subscriptions afterwards.
     */
    private val disposables: CompositeDisposable by lazy {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5667)
        if(result.isSupported){
            result.result as CompositeDisposable
        } else {
            CompositeDisposable()
        }
    }

    open override fun onEnterBackground() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5661).isSupported){
        return}
        super.onEnterBackground()
    }

    open override fun onEnterForeground() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5662).isSupported){
            return}
        super.onEnterForeground()
    }


    /**
     * Reads the board config from the global ClassroomConfig on every call; initDoodle calls it
     * once per setting.
     */
    private fun createConfig(): BoardConfig {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5642)
        if(result.isSupported){
        return result.result as BoardConfig
         }
        return ClassroomConfig.get().businessConfig.boardConfig
    }

    /**
     * Observer and params are stored before subscribe, because addDoodleView reads observer and
     * bindBoardView hands observerParams to the view.
     */
    override fun initObserver(observer: ViewExposureListener, params: ViewFactory?) {
        if(!PatchProxy.proxy(arrayOf<Any?>(observer,params),this, patchRedirect, false,5644).isSupported){
        this.observer = observer
        observerParams = params
        subscribe()
        BoardLogger.info("init_observer")}
    }

    override fun setColor(color: String) {
        if(!PatchProxy.proxy(arrayOf<Any?>(color),this, patchRedirect, false,5645).isSupported){
        boardProvider.onPaintColorChanged(color)}
    }

    /**
     * The view is created and bound before any bus or page subscription, so even a message
     * delivered during subscription finds boardView set.
     */
    private fun subscribe() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5646).isSupported){
        if (initialized) {
            return
        }
        initialized = true
        initDoodle()
        // Raw bytes, including null, are forwarded unchanged to the bound view.
        messageDispatcher.subscribe("board", object : MessageObserver<ByteArray> {
            override fun onMessage(data: ByteArray?) {
                if(!PatchProxy.proxy(arrayOf<Any?>(data),this, patchRedirect, false,5668).isSupported){
                boardView?.applyDoodle(data)}
            }
        })
        messageDispatcher.subscribe("trace", object : MessageObserver<ByteArray> {
            override fun onMessage(data: ByteArray?) {
                if(!PatchProxy.proxy(arrayOf<Any?>(data),this, patchRedirect, false,5669).isSupported){
                boardView?.applyIdentity(data)}
            }
        })
        // A playback seek drops the boards drawn so far; the replay after it draws them again.
        messageDispatcher.subscribe(MessageRepo.MESSAGE_TYPE_SEEK, object : MessageObserver<ByteArray> {
            override fun onMessage(data: ByteArray?) {
                (boardView as? DoodleView)?.clearBoards()
            }
        })

        // Page data flows through the base rx subscribe helper and is tied to disposables, so
        // release stops it.
        pageManager.getPageData().subscribe(disposables) { data: PageData ->
            if(!PatchProxy.proxy(arrayOf<Any?>(data),this, patchRedirect, false,5670).isSupported){
                applyPageData(data)}
        }}
    }

    private fun initDoodle() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5647).isSupported){
        // The settings-center flag feeds setDoodleEnabled, while the board config's own enabled
        // flag feeds setEnabled; the two are independent.
        val boardEnabled = SettingsCenter.obtainSettings().boardSettings().enabled

        DoodleSettings.edit(
            context
        ) {
            if(!PatchProxy.proxy(arrayOf<Any?>(this),this@BoardPresenter, patchRedirect, false,5671).isSupported){
            setDoodleEnabled(boardEnabled)
            setEnabled(createConfig().enabled)
            setLineSpacing(createConfig().lineSpacing)
            setFontScale(createConfig().fontScale)
            setTypeface(createConfig().typeface)}
        }

        // The view is exposed to the observer before onConnected runs on it.
        val doodleView = DoodleView(context)
        addDoodleView(doodleView)
        bindBoardView(doodleView)}
    }

    /**
     * The auth subscription starts only after boardView is assigned, so the first GroupAuth
     * already reaches a bound view.
     */
    private fun bindBoardView(doodleView: RoomConnectionListener) {
        if(!PatchProxy.proxy(arrayOf<Any?>(doodleView),this, patchRedirect, false,5648).isSupported){
        val doodleInfo = buildDoodleInfo()
        doodleView.onConnected(
            doodleInfo,
            dataProvider,
            doodleLogger,
            doodleSender,
            observerParams
        )
        boardView = doodleView
        subscribeAuth()
    }
}

    private fun subscribeAuth() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5649).isSupported){
        authorizeManager.observeGroupAuth().subscribe(disposables) { data: GroupAuth ->
            if(!PatchProxy.proxy(arrayOf<Any?>(data),this, patchRedirect, false,5672).isSupported){
                applyGroupAuth(data)}
        }}
    }

    /**
     * userId and labelSupplier are functions invoked here, so the info reflects their values at
     * bind time.
     */
    private fun buildDoodleInfo(): DoodleInfo {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5650)
        if(result.isSupported){
        return result.result as DoodleInfo
        }
        return DoodleInfo.Builder()
            .setRoomId(roomId)
            .setUserId(accountInfo.userId.invoke())
            .setLabel(accountInfo.labelSupplier.invoke())
            .build()
    }

    /**
     * Pages without board_data are ignored and leave the current board in place.
     */
    private fun applyPageData(pageData: PageData) {
        if(!PatchProxy.proxy(arrayOf<Any?>(pageData),this, patchRedirect, false,5651).isSupported){
        val boardData = pageData.board_data
        if (boardData != null) {
            val pageId = pageData.page_id
            val boardPacket = buildBoardPacket(boardData, pageId)
            boardView?.attach(boardPacket, null)
        }}
    }

    /**
     * If the local user has no entry, applyUserAuth gets null and treats it as unauthorized.
     * Example: map {A: board FullAuth, B: none} with local user B disables B's drawing but enables
     * identity, because A qualifies. An empty map disables both.
     */
    private fun applyGroupAuth(groupAuth: GroupAuth) {
        if(!PatchProxy.proxy(arrayOf<Any?>(groupAuth),this, patchRedirect, false,5652).isSupported){
        val userId = accountInfo.userId.invoke()
        val userAuth = groupAuth.UserAuthMap[userId]
        applyUserAuth(userAuth)

        //组内任一用户拥有画板完整授权时开启身份切换
        for ((_, value) in groupAuth.UserAuthMap) {
            if (hasBoardAuth(value)) {
                boardView?.setIdentityEnable(true)
                return
            }
        }
        boardView?.setIdentityEnable(false)}
    }

    /**
     * Authorized only when a board entry exists with status equal to FullAuth; any other status
     * counts as revoked. Only transitions are logged, so true to false logs revoke_auth once.
     */
    private fun  applyUserAuth(auth: UserAuth?) {
        if(!PatchProxy.proxy(arrayOf<Any?>(auth),this, patchRedirect, false,5654).isSupported){
        val doodleAuth = auth?.AuthMap?.get(AuthType.AuthTypeBoard.value)
        val isAuthorized =
            doodleAuth?.auth_status != null && doodleAuth.auth_status.value == AuthStatus.AuthStatusFullAuth.value
        if (isAuthorized != boardAuthorized) {
            val type = if (isAuthorized) {
                "grant_auth"
            } else {
                "revoke_auth"
            }
            val params = Bundle().apply {
                putInt("type", AuthType.AuthTypeBoard.value)
            }
            AuthLog.info(type, params)
            boardAuthorized = isAuthorized
        }

        // Drawing needs both authorization and canDoodle, and canDoodle is re-evaluated only when
        // a new GroupAuth arrives.
        val doodleEnabled = isAuthorized && canDoodle()
        if (doodleEnabled != this.doodleEnabled) {
            boardView?.setDoodleEnable(doodleEnabled)
            this.doodleEnabled = doodleEnabled
        }}
    }

    /**
     * initialized stays true afterwards, so a later initObserver stores the observer but does not
     * build or subscribe again.
     */
    private fun release() {
        if(!PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5655).isSupported){
        boardView?.reset()
        dataProvider.disconnect()
        disposables.clear()
        observer = null
        boardProvider.onBoardClosed()}
    }

    /**
     * The owner reported to the observer and the log is the local user's id.
     */
    private fun addDoodleView(view: DoodleView) {
        if(!PatchProxy.proxy(arrayOf<Any?>(view),this, patchRedirect, false,5656).isSupported){
        val owner = accountInfo.userId.invoke()
        val doodleActionController = view.doodleActionController
        observer?.onViewExposed(owner, view, doodleActionController)
        BoardLogger.info("add_doodle_view", Bundle().apply {
            putString("owner", owner)
        })}
    }

    /**
     * Both range maps are copied entry by entry into the packet's own maps; rawData holds the
     * string form of boardData.
     */
    private fun buildBoardPacket(boardData: BoardData, pageId: String): BoardPacket {
        val result = PatchProxy.proxy(arrayOf<Any?>(boardData,pageId),this, patchRedirect, false,5657)
        if(result.isSupported){
        return result.result as BoardPacket
        }
        val boardPacket = BoardPacket()
        with(boardPacket) {
            this.roomId = this@BoardPresenter.roomId.toLong()
            rawData = boardData.toString()
            boardId = boardData.board_id
            copyBoardId = boardData.copy_board_id
            this.pageId = pageId
            type = 2
            for (record in boardData.packet_range) {
                operatorCurrentPacket[record.key] = record.value
            }
            for (record in boardData.copy_range) {
                copyRange[record.key] = record.value
            }
            return this;

        }
    }

    /**
     * Applies the same FullAuth test as applyUserAuth to one user; a missing board entry returns
     * false.
     */
    private fun hasBoardAuth(userAuth: UserAuth): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(userAuth),this, patchRedirect, false,5658)
        if(result.isSupported){
        return result.result as Boolean
        }
        userAuth.AuthMap[AuthType.AuthTypeBoard.value]?.let { auth ->
            return auth.auth_status != null && auth.auth_status.value == AuthStatus.AuthStatusFullAuth.value
        }
        return false
    }

    abstract fun canDoodle(): Boolean

    /**
     * Nothing to prepare on entry, so it completes immediately.
     */
    override fun enterRoom(result: RoomInfoProvider): Completable {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(result),this, patchRedirect, false,5659)
        if(proxyResult.isSupported){
        return proxyResult.result as Completable
        }
        return Completable.complete()
    }

    /**
     * release is deferred until the Completable is subscribed, and each subscription runs it
     * again.
     */
    override fun exitRoom(): Completable {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5660)
        if(result.isSupported){
        return result.result as Completable
        }
        return Completable.fromAction {
            if(!PatchProxy.proxy(arrayOf<Any?>(),this, patchRedirect, false,5673).isSupported){
            release()}
        }
    }
}
