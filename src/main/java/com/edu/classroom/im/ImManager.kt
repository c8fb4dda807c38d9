/*
 * Connects one classroom room to its chat feed: after connect, chat, fsm and call_one messages
 * from the MessageBus are handled here. Chat items are rewritten, deduplicated and pushed into a
 * PublishProcessor, which buffers them for 500 ms and reports each non-empty batch to the listener
 * as ImState.ItemsLoaded. A bit mask in banStatus combines the reasons the user cannot chat. It is
 * set from the initial ban-status request, from fsm quiz and chat fields, from ban or lift events
 * naming the current user, and from sendMessage error codes. Playback start or pause rebuilds the
 * pipeline and clears the deduplication cache, and connect must run before disconnect because
 * disconnect reads observers that only connect assigns.
 */
package com.edu.classroom.im

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.im.api.ChatItemListFilter
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.ChatLogger
import com.edu.classroom.im.api.ImState
import com.edu.classroom.im.api.ImStateListener
import com.edu.classroom.im.api.provider.apiservice.ImApiService2
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.playback.PlayerListenerAdapter
import com.edu.classroom.playback.control.StimulateListener
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatBanStatus
import edu.drariza.chat.ChatChannelMessage
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.ChatType
import edu.drariza.chat.ChatItem.ChatUserInfo
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import edu.drariza.common.ErrNo
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField.FieldStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * One instance per classroom scope; roomId tags both the send and ban-status requests, and
 * msgFilter screens each incoming chat batch before anything else sees it.
 */
@ClassroomScope
class ImManager @Inject constructor(@Named("roomId") private val roomId: String, private val msgFilter: ChatItemListFilter) : com.edu.classroom.im.api.ImManager, CoroutineScope {
    @Inject
    lateinit var messageDispatcher: MessageBus
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var retrofit: RetrofitClient
    @Inject
    lateinit var playStatusHandler: StimulateListener
    private lateinit var msgObserver: MessageObserver<ChatChannelMessage>
    private lateinit var fsmObserver: MessageObserver<Fsm>
    private var itemFilter: ChatItemFilter? = null
    override var listener: ImStateListener? = null
    /**
     * Ban bit mask starting at 0, meaning chat is allowed; any non-zero value means at least one
     * ban reason holds.
     */
    override val banStatus: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Set once a ban or lift event for this user has been seen, for either kind; from then on
     * checkBanStatus ignores its server answer, so a late response cannot override the live event.
     */
    private var chatBanned = false;

    /**
     * MainScope runs handleChatMessage coroutines on the main dispatcher; disconnect cancels only
     * its children, so the scope still works after a later connect.
     */
    private val coroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Remembers items already delivered so repeated chat pushes are not shown twice; cleared on
     * disconnect and restart.
     */
    private val itemCache = ChatItemDeduplicator()

    /**
     * The single live subscription to itemProcessor; each resubscribe disposes the previous one
     * first, so batches are not delivered twice.
     */
    private var subscription: Disposable? = null

    @SuppressLint("CheckResult")
    override fun connect() {
        // The ban-status request is sent before the observers exist, and its answer may arrive
        // after fsm or chat events have already set flags.
        checkBanStatus()
        listener?.onState(ImState.Idle)
        msgObserver = object : MessageObserver<ChatChannelMessage> {
            override fun onMessage(message: ChatChannelMessage?) {
                message?.let { handleChatMessage(message) }
            }
        }
        fsmObserver = object : MessageObserver<Fsm> {
            override fun onMessage(msg: Fsm?) {
                msg ?: return
                // Quiz and chat fields are checked independently, so one Fsm message can change
                // both flag 4 and flag 2; a missing field or any other status leaves its flag as
                // is.
                when (msg.quiz?.status) {
                    FieldStatus.QuizOn -> {
                        addBanFlag(4)
                    }
                    FieldStatus.QuizOff -> {
                        removeBanFlag(4)
                    }
                    else -> {
                    }
                }
                when (msg.chat?.status) {
                    FieldStatus.ChatOff -> {
                        addBanFlag(2)
                    }
                    FieldStatus.ChatOn -> {
                        removeBanFlag(2)
                    }
                    else -> {
                    }
                }
            }
        }
        callOneObserver = object : MessageObserver<CallOneInfo> {
            override fun onMessage(msg: CallOneInfo?) {
                // postValue hands the value to the main thread, so this observer works from
                // whatever thread the bus calls it on.
                callOneLiveData.postValue(msg)
            }
        }
        // The pipeline is subscribed before the chat topic, because PublishProcessor drops items
        // sent while nothing is subscribed.
        subscribeItems()
        messageDispatcher.subscribe("chat", msgObserver)
        messageDispatcher.subscribe("fsm", fsmObserver)
        messageDispatcher.subscribe("call_one", callOneObserver)
        subscribePlayStatus()
    }

    override fun disconnect() {
        itemCache.clear()
        messageDispatcher.unsubscribe(msgObserver)
        messageDispatcher.unsubscribe(fsmObserver)
        messageDispatcher.unsubscribe(callOneObserver)
        // Unregisters the listener that subscribePlayStatus added in connect.
        playStatusHandler.onStimulateEnd(playStatusListener)
        subscription?.dispose()
        subscription = null
        coroutineScope.coroutineContext.cancelChildren()
    }

    private fun subscribeItems() {
        subscription?.dispose()
        subscription = itemProcessor.subscribeOn(Schedulers.io())
                .buffer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ChatListNonEmptyPredicate)
                .subscribe(Consumer {
                    listener?.onState(ImState.ItemsLoaded(it))
                }, Consumer {
                    // On error the pipeline resubscribes itself and replaces subscription, so
                    // later items still reach the listener.
                    subscribeItems()
                    it.printStackTrace()
                })
    }

    private fun handleChatMessage(d: ChatChannelMessage?) {
        Logger.d("ImManager", "handleFsmMessage message=$d")
        launch {
            d ?: return@launch
            // If msgFilter returns null, result stays empty and nothing is delivered.
            val message = msgFilter.filterItems(d.chat_data)
            val result = mutableListOf<ChatItem>().apply {
                message?.let {
                    for (msg in it) {
                        var item = msg
                        // System items get the system label as sender name; unknown types also get
                        // an unsupported-message text as content; all other types pass through
                        // unchanged.
                        when (msg.chat_type) {
                            ChatType.ChatTypeSystem -> {
                                buildItem(item, context.resources.getString(R.string.im_sys_msg))
                            }
                            ChatType.ChatTypeUnknown -> {
                                buildItem(item, context.resources.getString(R.string.im_sys_msg), context.resources.getString(R.string.im_sys_msg_unsupport))
                            }
                            else -> {
                                null
                            }
                        }?.let {
                            item = it
                        }
                        add(item)
                    }
                }
            }
            // Only unseen items go on to the ban check and delivery, so a repeated ban event
            // cannot toggle the flag again.
            val filtered = itemCache.filterNew(result)

            // Keeps events whose uid_list names the signed-in user; a missing rich_text_info,
            // event_msg or uid_list gives null, which is not true, so the item is skipped.
            filtered.filter { it ->
                it.rich_text_info?.event_msg?.uid_list?.any {
                    it.user_id == ClassroomConfig.instance.accountInfo.userId()
                } == true
            }.let {
                for (item in it) {
                    // Ban maps to true, lift to false, anything else to null and is ignored.
                    // Example: a lift event with banStatus 5 clears bit 1, leaving 4.
                    val statusFlag = when (item.rich_text_info?.event_msg?.event_type) {
                        ChatSystemEventType.ChatSystemEventTypeBanUser -> true
                        ChatSystemEventType.ChatSystemEventTypeLiftUser -> false
                        else -> null
                    }
                    statusFlag?.let { it ->
                        chatBanned = true;
                        if (it) {
                            addBanFlag(1)
                        } else {
                            removeBanFlag(1)
                        }
                    }
                }
            }

            // The ban scan above covers all new items, but only those the item filter accepts
            // reach the listener, so a hidden system event can still change the ban mask.
            filtered.filter { getItemFilterOrDefault().accept(it) }.let {
                for (item in it) {
                    itemProcessor.onNext(item)
                }
            }
            Logger.d("ImManager", "receive msg result=$result")
        }
    }

    /**
     * Copies item but gives it a user_info holding only user_name, so other user fields are not
     * carried over; a null msg or hyperText keeps the original name or content.
     */
    private fun buildItem(item: ChatItem, msg: String? = null, hyperText: String? = null): ChatItem {
        val builder = item.newBuilder()
        val userInfoBuilder = ChatUserInfo.Builder().apply {
            user_name(msg ?: item.user_info?.user_name)
        }
        val message = builder.user_info(userInfoBuilder.build())
                .content(hyperText ?: item.content).build()
        return message
    }

    // Ban flags: 1 = user banned, 2 = room chat off, 4 = quiz running.
    private fun addBanFlag(code: Int) {
        val originStatus = banStatus.value ?: 0
        // Keeps only the low four bits of the mask and ORs in code. Example: mask 2 with code 4
        // gives 6; adding 4 again still gives 6.
        val lastFour = originStatus and 0xf
        // LiveData.setValue must run on the main thread; the chat, send and ban-status paths reach
        // here through MainScope or main-thread schedulers.
        banStatus.value = code or lastFour;
    }

    private fun removeBanFlag(code: Int) {
        val originStatus = banStatus.value ?: 0
        // Masks code to four bits, then clears those bits. Example: mask 6 removing 2 gives 4;
        // removing an unset flag leaves the mask unchanged.
        val code = code and 0xf
        banStatus.value = originStatus and code.inv()
    }

    /**
     * Clearing the cache lets items replayed after playback starts or pauses count as new, and the
     * pipeline is rebuilt before Idle is sent.
     */
    private fun restart() {
        itemCache.clear()
        subscription?.dispose()
        subscribeItems()
        listener?.onState(ImState.Idle)
    }

    @SuppressLint("CheckResult")
    override fun sendMessage(content: String, onResponse: (response: PostMessageResponse?) -> Unit) {
        ChatLogger.sendChatMessage(content)
        val request = PostMessageRequest.Builder().room_id(roomId).content(content).build()
        Logger.d("ImManager", "sendMessage request=$request")
        imApiService.sendMessage(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {
                    // A null err_no counts as success for logging.
                    if (it.err_no != null && it.err_no != ErrNo.SUCCESS) {
                        ChatLogger.sendChatMessageFailed(content)
                    } else {
                        ChatLogger.sendChatMessageSuccess(content)
                    }
                    // Server ban codes set the matching flag at once; a successful send never
                    // clears a flag here.
                    when (it.err_no) {
                        ErrNo.CHAT_USER_BANNED -> {
                            addBanFlag(1)
                        }
                        ErrNo.CHAT_ROOM_BANNNED -> {
                            addBanFlag(2)
                        }
                        else -> {
                        }
                    }
                    // onResponse runs for every response, failed or not.
                    onResponse(it)
                },
                PostMessageErrorHandler(onResponse, content))
    }

    /**
     * Receives transport or server failures; onResponse gets the server's PostMessageResponse when
     * the exception is an ApiServerException carrying one, otherwise null.
     */
    private class PostMessageErrorHandler(private val onResponse: (response: PostMessageResponse?) -> Unit, val content: String) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val apiError = t as? ApiServerException
            val response = apiError?.response
            onResponse(response as? PostMessageResponse)
            ChatLogger.sendChatMessageFailed(content)
        }

    }

    @SuppressLint("CheckResult")
    private fun checkBanStatus() {

        imApiService.getUserBanStatus(GetUserBanStatusRequest.Builder().room_id(roomId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GetUserBanStatusResponse> {
                    if (chatBanned) return@Consumer
                    // Only ChatBanStatus_Banned sets flag 1; any other status or a null body
                    // clears it. Example: mask 3 with a not-banned answer becomes 2, keeping the
                    // room-off flag.
                    it?.user_status?.let { status ->
                        when (status) {
                            ChatBanStatus.ChatBanStatus_Banned -> {
                                addBanFlag(1)
                                return@Consumer
                            }
                            else -> {
                            }
                        }
                    }
                    removeBanFlag(1)
                }, BanStatusErrorLogger)
    }

    /**
     * Created on first use, which is the checkBanStatus call in connect.
     */
    private val imApiService: ImApiService2 by lazy {
        retrofit.create(ImApiService2::class.java)
    }

    private var itemProcessor: PublishProcessor<ChatItem> = PublishProcessor.create()

    private lateinit var callOneObserver: MessageObserver<CallOneInfo>
    override val callOneLiveData = MutableLiveData<CallOneInfo>()
    private object BanStatusErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.e("ImManager", "Get user ban status has exception. ${t.message}")
        }
    }

    private object ChatListNonEmptyPredicate : Predicate<List<ChatItem>> {
        override fun test(t: List<ChatItem>): Boolean = t.isNotEmpty()
    }

    /**
     * Restarts when playback starts and on pause; a play-state change with isPlaying false does
     * nothing here.
     */
    private val playStatusListener = object : PlayerListenerAdapter() {
        override fun onPlayStateChanged(isPlaying: Boolean, position: Long) {
            super.onPlayStateChanged(isPlaying, position)
            if (isPlaying) {
                restart()
            }
        }

        override fun onPause() {
            super.onPause()
            restart()
        }
    }

    private fun subscribePlayStatus() {
        playStatusHandler.onStimulateStart(playStatusListener)
    }

    /**
     * Falls back to ChatItemFilter.DEFAULT when itemFilter is null.
     */
    private fun getItemFilterOrDefault(): ChatItemFilter {
        return itemFilter ?: ChatItemFilter.DEFAULT
    }
}
