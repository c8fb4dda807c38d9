/*
 * Shows the classroom chat list and opens a separate input dialog for typing, with bottom tips for
 * bans and send errors. List state comes from the view model's operators stream: a loaded batch is
 * appended, a pending batch replaces everything, and both write into one list that the adapter
 * reads. Ban flags from banStatus decide whether the input dialog may open and close it when a ban
 * appears. A WeakHandler runs the delayed work: hiding the bottom tip and smooth-scrolling to the
 * newest item. Text and selection typed into the dialog are kept here, so reopening it restores
 * the draft until a send succeeds.
 */
package com.edu.classroom.im.ui.view

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.android.clivia.DiffItemAdapter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.WeakHandler
import com.edu.android.daliketang.R
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.im.api.ImState
import com.edu.classroom.im.ui.chat.StudentChatViewModel
import com.edu.classroom.im.ui.listener.StudentChatFragmentListener
import com.edu.classroom.im.ui.view.adapter.TextChatViewItem
import com.edu.classroom.im.ui.view.widget.BezierScrollLinearLayoutManager
import edu.drariza.common.ErrNo
import kotlinx.android.synthetic.main.im_student_chat_fragment.*
import javax.inject.Inject

/**
 * IM 消息区域, 包括消息列表以及输入框
 * 	1.	消息列表展示和用户输入
 *	2.	禁言提示语展示
 *
 */
class StudentChatFragment : Fragment(), WeakHandler.IHandler {

    /**
     * Gets the messages list once in observeMessages; later changes reach it only through the
     * notify calls.
     */
    @Inject
    lateinit var adapter: DiffItemAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentChatViewModel>

    @Inject
    lateinit var uiHelper: DialogShower

    @Inject
    lateinit var logger: EventSink

    /**
     * True while the list sits at its bottom; new batches auto-scroll only in that state.
     */
    private var autoScroll: Boolean = false
    /**
     * The dialog currently shown, or null after dismissInputDialog.
     */
    private var inputDialog: ChatInputDialogFragment? = null

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StudentChatViewModel::class.java)
    }

    /**
     * Delivers the delayed MSG_* messages to handleMsg.
     */
    private val handler: WeakHandler = WeakHandler(this)

    /**
     * 仅供 ChatInputDialogFragment 和 StudentChatFragment 互传使用, 保存 IME 输入
     */
    private var selectedText: String? = null
    /**
     * Minus one means no saved selection; the dialog's callbacks write these and resetInputState
     * clears them.
     */
    private var selectionStart: Int = -1
    private var selectionEnd: Int = -1

    companion object {
        private const val MSG_HIDDEN_BOTTOM_TIP = 1
        private const val MSG_AUTO_SCROLL = 2
        private const val TAG = "StudentChatFragment"
    }

    /**
     * The same instance is handed to the adapter, so it is changed in place and never reassigned.
     */
    private val messages: MutableList<DiffItem> = ArrayList()

    /**
     * Kept in a field so onDestroyView can remove this exact instance from the forever
     * observation.
     */
    private val operatorsObserver = Observer<ImState?> { s ->
        when (s) {
            is ImState.ItemsLoaded -> appendMessages(s)
            is ImState.ItemsPending -> replaceMessages(s)
            else -> {}
        }
    }

    override fun handleMsg(msg: Message?) {
        // A null message matches no branch and is ignored.
        when (msg?.what) {
            MSG_HIDDEN_BOTTOM_TIP -> {
                tv_bottom_tip?.visibility = View.GONE
            }
            MSG_AUTO_SCROLL -> {
                // Checked when the delayed message arrives, so scrolling up during the delay
                // cancels the jump.
                if (autoScroll) {
                    val itemCount = adapter.itemCount
                    if (itemCount > 0) {
                        rv_chat?.smoothScrollToPosition(itemCount - 1)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Binds this fragment to the host listener before the base attach runs.
        HostFinder.findHost(StudentChatFragmentListener::class.java, this).bind(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_student_chat_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = BezierScrollLinearLayoutManager(context)
        rv_chat.layoutManager = layoutManager
        rv_chat.adapter = adapter
        observeBanStatus()
        observeMessages()
        observeErrors()

        rv_chat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, so auto-scroll turns on when
                // the user reaches the end and off when they scroll up.
                autoScroll = !rv_chat.canScrollVertically(1)
                Logger.d(TAG, "Is Talk-Section In Auto Scroll State: $autoScroll")
            }
        })
        // Starts true so the first loaded batch scrolls to the newest message.
        autoScroll = true
    }


    /**
     * 订阅禁言状态, 如果禁言 & 输入框显示则隐藏输入框
     */
    private fun observeBanStatus() {
        viewModel.banStatus.observe(viewLifecycleOwner, Observer { status ->
            val safeCtrl = status ?: 0
            // Flags 1, 2 and 4 are the same bits that toggleInputPanel checks for self, room and
            // test bans.
            if (ImManager.intersects(safeCtrl, 1)
                || ImManager.intersects(safeCtrl, 2)
                || ImManager.intersects(safeCtrl, 4)) {
                hideInputDialogIfVisible()
            }
        })
    }

    private fun observeMessages() {
        tv_center_tip?.setText(R.string.im_empty_msg)
        // observeForever is not tied to the view lifecycle, which is why onDestroyView removes it.
        viewModel.operators.observeForever(operatorsObserver)
        adapter.submitList(messages)
    }

    private fun appendMessages(loaded: ImState.ItemsLoaded) {
        // With 5 items present and 3 loaded, the adapter hears of 3 inserts starting at position
        // 5.
        val oldSize = messages.size
        messages.addAll(loaded.items.map(::TextChatViewItem))
        adapter.notifyItemRangeInserted(oldSize, loaded.items.size)

        val emptyMessage = messages.isEmpty()
        tv_center_tip.visibility = if (emptyMessage) View.VISIBLE else View.INVISIBLE
        if (emptyMessage) {
            rv_chat.visibility = View.GONE
        } else {
            rv_chat.visibility = View.VISIBLE
            // Only a user already at the bottom is carried to the new messages.
            if (autoScroll) {
                scheduleScrollToBottom()
            }
        }
    }

    private fun replaceMessages(pending: ImState.ItemsPending) {
        messages.clear()
        messages.addAll(pending.items.map(::TextChatViewItem))
        // The whole list changed, so a full refresh is used instead of a range insert.
        adapter.notifyDataSetChanged()

        tv_center_tip.visibility = if (messages.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 管理错误状态展示
     */
	private fun observeErrors() {
		// Maps each send result code to UI feedback; codes not listed do nothing.
		viewModel.sendResult.observe(viewLifecycleOwner, Observer {
            when (it) {
                // A good send drops the saved draft and closes the dialog.
                ErrNo.SUCCESS.value -> {
                    resetInputState()
                    dismissInputDialog()
                }
                ErrNo.CHAT_USER_BANNED.value -> showBottomTip(R.string.im_ban_myself)
                ErrNo.CHAT_ROOM_BANNNED.value -> showBottomTip(R.string.im_ban_room)
                // Passing false keeps the dialog open so the user can edit the rejected text.
                ErrNo.CHAT_CONTENT_CENSOR.value -> showBottomTip(R.string.im_uncivilized_tips, false)
                ErrNo.CHAT_SEND_TOO_FREQUENCY.value -> showBottomTip(R.string.im_send_too_frequency_tips, false)
                ErrNo.CHAT_CONTENT_TOO_BIG.value -> showBottomTip(R.string.im_words_length_limit_tips, false)
                -1 -> context?.let {
                    UiConfig.instance.toast.showToastResId(it, R.string.im_unknown_send_tips)
                }
            }
        })
    }

    /**
     * 发送消息
     */
    private fun sendMessage(content: String?) {
        // Empty or whitespace-only input never reaches the view model.
        if (content.isNullOrBlank()) {
	        return
        }
        viewModel.sendMessage(content)
    }

    /**
     * 禁言 or 错误信息提示
     */
    private fun showBottomTip(resId: Int, hideInputPanel: Boolean = true) {
        tv_bottom_tip.visibility = View.VISIBLE
        // Ban tips also close the dialog, since typing is not allowed.
        if (hideInputPanel) {
            dismissInputDialog()
        }
        tv_bottom_tip.setText(resId)
        // Clearing the earlier message restarts the timer: two tips 2 seconds apart hide 3 seconds
        // after the second.
        handler.removeMessages(MSG_HIDDEN_BOTTOM_TIP)
        handler.sendEmptyMessageDelayed(MSG_HIDDEN_BOTTOM_TIP, 3000)
    }

    fun scrollToLastMessage() {
        val itemCount = adapter.itemCount
        if (itemCount > 0) {
            // An immediate jump, unlike the smooth scroll in handleMsg.
            rv_chat.scrollToPosition(itemCount - 1)
        }
    }

    /**
     * 在 [MSG_AUTO_SCROLL] 中延迟执行滚动到底部
     */
    private fun scheduleScrollToBottom() {
        // Removing the pending message first merges batches that arrive within 50 ms into one
        // scroll.
        handler.removeMessages(MSG_AUTO_SCROLL)
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 50)
    }

    private fun showInputDialog() {
        val fm = parentFragmentManager
        // Runs queued transactions so a dialog still being added or removed is settled before a
        // new one is shown.
        fm.executePendingTransactions()
        inputDialog = ChatInputDialogFragment().apply {
            // Restores the draft and cursor saved from the previous dialog.
            setInputState(selectedText, selectionStart, selectionEnd)
            listener = (object : ChatInputDialogFragment.OnInputListener {
                override fun onSend(content: String) {
                    sendMessage(content)
                    // The event is logged even when sendMessage drops blank content.
                    logger.onEvent("sdkclass_send_msg")
                }

                override fun onTextChanged(content: String) {
                    // Saved on each change so the text survives dismissing the dialog.
                    selectedText = content
                    Logger.d(TAG, "onSelectionChanged content=$content")
                }

                override fun onSelectionChanged(selectionStart: Int, selectionEnd: Int) {
                    // 存一下 selection
                    this@StudentChatFragment.selectionStart = selectionStart
                    this@StudentChatFragment.selectionEnd = selectionEnd
                    Logger.d(TAG, "onSelectionChanged selectionStart=$selectionStart selectionEnd=$selectionEnd")
                }
            })
        }
        inputDialog?.show(fm, ChatInputDialogFragment.getTag())
    }

    fun dismissInputDialog() {
        // Clearing the field makes later isVisible checks read false.
        inputDialog?.dismiss()
        inputDialog = null
    }

    fun toggleInputPanel() {
        // Ban checks come in order room, self, test, so with flags 3 the room ban tip wins; with
        // no flag set, the dialog is toggled.
        val imStatus = viewModel.banStatus.value ?: 0
        val isBan = ImManager.intersects(imStatus, 2)
        val isSelfBan = ImManager.intersects(imStatus, 1)
        val isTestBan = ImManager.intersects(imStatus, 4)
        when {
            isBan -> showBottomTip(R.string.im_ban_room)
            isSelfBan -> showBottomTip(R.string.im_ban_myself)
            isTestBan -> showBottomTip(R.string.im_ban_test)
            inputDialog?.isVisible == true -> {
                Logger.d(TAG, "toggleImInputPanel hide send area")
                dismissInputDialog()
            }
            else -> {
                Logger.d(TAG, "toggleImInputPanel show send area")
                // Jumps to the end before the dialog covers part of the list.
                scrollToLastMessage()
                showInputDialog()
            }
        }
    }

    private fun resetInputState() {
        selectedText = null
        selectionStart = -1
        selectionEnd = -1
    }

    private fun hideInputDialogIfVisible() {
        if (inputDialog?.isVisible == true) {
            dismissInputDialog()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending scroll once the fragment is no longer visible.
        handler.removeMessages(MSG_AUTO_SCROLL)
    }

    override fun onDestroyView() {
        // Removed before the view goes away so batches no longer touch its views.
        viewModel.operators.removeObserver(operatorsObserver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
