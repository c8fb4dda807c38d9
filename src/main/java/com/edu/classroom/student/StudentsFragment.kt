/*
 * Keeps its own list of stage items as the row's model and rebuilds the adapter's list from it on
 * every change. Every add, update or move goes through put, which replaces the entry with the same
 * user_id or appends a new one, then through submit, which sorts and hands the adapter a copy. The
 * fragment registers itself on the view model's repository when the view is made and unregisters
 * in onDestroyView. Screen positions of items and of the whole row are read from the laid-out
 * views so board windows can start or end there.
 */
package com.edu.classroom.student

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.android.clivia.DiffItemAdapter
import com.edu.android.daliketang.R
import com.edu.classroom.RoomMessageSender
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.board.BoardCallback
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.student.di.StudentsFragmentCallback
import com.edu.classroom.student.stage.StageCallbackHub
import com.edu.classroom.student.stage.ViewUIInfo
import com.edu.classroom.user.api.UserStateController
import edu.drariza.room.ClientType
import edu.drariza.stage.UserStageInfo
import javax.inject.Inject

/**
 * The row of students on stage, in serial-number order. Each shows its video while on the top
 * stage and a placeholder while its window sits on the board (StudentOnScreenFragment). Stage
 * changes come from the view model's StageCallbackHub: this fragment is its user and swap
 * listener.
 */
class StudentsFragment : Fragment(), StageCallbackHub.UserStageListener, StageCallbackHub.StageSwapListener {

    @Inject
    lateinit var clientType: ClientType

    @Inject
    lateinit var roomManager: RoomSession2

    @Inject
    lateinit var adapter: DiffItemAdapter

    @Inject
    lateinit var config: RoomMessageSender

    @Inject
    lateinit var boardProvider: BoardCallback

    @Inject
    lateinit var userInfoManager: UserStateController

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<StudentViewModel>

    /**
     * Made on first use, which must come after injection has set viewModelFactory; the view model
     * is scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(StudentViewModel::class.java)
    }

    /** The students shown, in serial-number order. */
    private val items = ArrayList<RtcStudentViewItem>()

    /**
     * Null outside the view's lifetime; findViewInfo then gives null and getViewInfo gives all -1
     * values.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttach(context: Context) {
        HostFinder.findHost(StudentsFragmentCallback::class.java, this).attachTo(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_students, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_students).also {
            it.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        viewModel.studentRepository.userListener = this
        viewModel.studentRepository.swapListener = this
        // A playback seek or pause starts the stage over, so the row empties.
        viewModel.liveData.observe(viewLifecycleOwner, Observer { reset ->
            if (reset == true) {
                items.clear()
                submit()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The repository outlives this view, so the listeners are cleared only when they still
        // point here; another instance that has registered since keeps its callbacks.
        if (viewModel.studentRepository.userListener === this) {
            viewModel.studentRepository.userListener = null
        }
        if (viewModel.studentRepository.swapListener === this) {
            viewModel.studentRepository.swapListener = null
        }
        recyclerView = null
    }

    /** The students shown now, in order. */
    fun shownUsers(): List<UserStageInfo> = items.map { it.userInfoWrapper.userInfo }

    /**
     * Gives -1 when the user is absent; put keeps at most one item per user_id, so the first match
     * is the only one.
     */
    private fun indexOf(uid: String): Int = items.indexOfFirst { it.userInfoWrapper.userInfo.user_id == uid }

    private fun submit() {
        // Stable sort: serial numbers 3, 1, 2 become 1, 2, 3, and equal numbers keep their
        // insertion order. The adapter gets a copy, so later edits to items do not change a list
        // it is already showing.
        items.sortBy { it.userInfoWrapper.userInfo.serial_number }
        adapter.submitList(ArrayList<DiffItem>(items))
    }

    private fun put(user: UserStageInfo) {
        // A new item is built each time, even for a user already shown, and takes that user's old
        // index.
        val item = RtcStudentViewItem(UserInfoWrapper(user), viewModel)
        val index = indexOf(user.user_id)
        if (index >= 0) {
            items[index] = item
        } else {
            items.add(item)
        }
    }

    override fun addUser(user: UserStageInfo) {
        put(user)
        submit()
    }

    override fun addUsers(allStageUserList: List<UserStageInfo>) {
        // An empty list returns without resubmitting the row.
        if (allStageUserList.isEmpty()) return
        allStageUserList.forEach { put(it) }
        submit()
    }

    override fun updateUser(user: UserStageInfo) {
        put(user)
        submit()
    }

    override fun updateUsers(users: List<UserStageInfo>) {
        users.forEach { put(it) }
        submit()
    }

    /** The student's window goes onto the board: its item shows the placeholder, and the board window starts from the item. */
    override fun moveUserToPosition(user: UserStageInfo) {
        // The position is read before the list is resubmitted, while the item still sits where the
        // student was; when it is not laid out, all four values are -1.
        val from = findViewInfo(user.user_id) ?: ViewUIInfo(-1, -1, -1, -1)
        put(user)
        submit()
        // With no off-stage listener set, the row updates but nothing on the board is told.
        viewModel.studentRepository.offStageListener?.onUserViewChanged(user, from)
    }

    override fun removeUser(user: UserStageInfo) {
        // An unknown user leaves the row unchanged and submits nothing.
        val index = indexOf(user.user_id)
        if (index >= 0) {
            items.removeAt(index)
            submit()
        }
    }

    /** Where the student's item is on screen, or null when it is not laid out. */
    override fun findViewInfo(uid: String): ViewUIInfo? {
        val index = indexOf(uid)
        if (index < 0) return null
        // The item's index in the sorted list is taken as its adapter position; a holder that is
        // scrolled off or not yet bound gives null.
        val holder = recyclerView?.findViewHolderForAdapterPosition(index) ?: return null
        return locate(holder.itemView)
    }

    private fun locate(view: View): ViewUIInfo {
        val location = IntArray(2)
        // Screen coordinates, not parent-relative: a 200 by 150 item whose top-left is at 120, 40
        // on screen gives ViewUIInfo(120, 40, 200, 150).
        view.getLocationOnScreen(location)
        return ViewUIInfo(location[0], location[1], view.width, view.height)
    }

    override fun onUserSwappedToPosition(oldUser: UserStageInfo, newUser: UserStageInfo) {
        // Only newUser is handled: it moves to the board position, and oldUser's item is not
        // touched here.
        moveUserToPosition(newUser)
    }

    override fun onUserSwappedToDefault(oldUser: UserStageInfo, newUser: UserStageInfo) {
        updateUser(newUser)
    }

    override fun onUserLeft(user: UserStageInfo) {
        removeUser(user)
    }

    override fun onUserJoinedDefault(user: UserStageInfo) {
        addUser(user)
    }

    /** The row itself, where a student coming back from the board lands. */
    override fun getViewInfo(): ViewUIInfo {
        val view = recyclerView ?: return ViewUIInfo(-1, -1, -1, -1)
        return locate(view)
    }

    override fun onUserMovedToTop(user: UserStageInfo) {
        updateUser(user)
    }
}
