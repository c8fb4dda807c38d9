/*
 * Hosts a student's live classroom. It takes the room id and entry source from the launching
 * intent and adds one ClassroomFragment under the tag student_live. The activity is registered as
 * that fragment's listener and reacts only to room state changes. When the room closes, the
 * fragment is removed and either a kick-out notice or a lesson-complete view is shown, and its
 * exit action finishes the activity. Focus gains turn on immersive mode, finish forces portrait,
 * and onDestroy may upload the last two hours of logs.
 */
package com.edu.android.daliketang.teach

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.bytedance.router.Router
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.business.BusinessLogger
import com.edu.android.common.click.AlogUploader
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.NotchUtils
import com.edu.classroom.core.Scene
import com.edu.classroom.room.RoomEventListener
import com.edu.classroom.room.model.CloseReason
import com.edu.classroom.room.model.RoomState
import com.edu.classroom.teach.ClassroomFragment
import com.edu.classroom.teach.component.loading.EnterLoadingView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.room.ClientType
import kotlinx.android.synthetic.main.teach_activity_classroom.*

@RouteUri
class StudentLiveActivity : BaseActivity2(), RoomEventListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Lets addClassroomFragment and removeClassroomFragment find the same fragment instance.
         */
        private val fragmentTag = "student_live"
    }

    // Set by Router.inject through the generated injector. If the room_id extra was absent, it
    // stays uninitialized, and addClassroomFragment throws UninitializedPropertyAccessException
    // when it reads it.
    @Autowired
    lateinit var roomId: String

    // Stays empty when the enter_from extra is missing or empty.
    private var enterFrom: String = ""

    // Bound to the thread that creates the activity, which is used to defer applying the system UI
    // flags.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3151).isSupported) {
            return
        }
        // Injection and extra reading come before super.onCreate, so roomId and enterFrom are set
        // before anything the base class runs there.
        setSlideable(false)
        Router.inject(this)

        val extraSource = intent.getStringExtra("enter_from")
        // isEmpty is also true for null, so the !! below only ever sees a non-empty string.
        if (!TextUtils.isEmpty(extraSource)) {
            enterFrom = extraSource!!
        }
        super.onCreate(savedInstanceState)

    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3152).isSupported) {
            return
        }
        setContentView(R.layout.teach_activity_classroom)
        //异形屏刘海区域适配
        container.setPadding(NotchUtils.getNotchHeight(this), 0, 0, 0)
        addClassroomFragment()
    }

    private fun addClassroomFragment() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3154).isSupported) {
            return
        }
        // A fragment restored under the same tag is kept, so recreating the activity doesn't stack
        // a second classroom.
        var fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            fragment =
                    ClassroomFragment.ClassroomFragmentBuilder(roomId)
                            .setClassroomType(com.edu.classroom.teach.ClassroomType.Mini)
                            .setClientType(ClientType.ClientTypeStudentNormal)
                            .setScene(Scene.Live)
                            .setSource(enterFrom)
                            .setListener(this)
                            .build()
            transaction.add(R.id.container, fragment, fragmentTag)
            // Allowing state loss keeps the commit from throwing after state is saved, at the cost
            // that the change may not survive a restore.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun removeClassroomFragment() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3155).isSupported) {
            return
        }
        // Nothing happens if no fragment carries the tag.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 3156).isSupported) {
            return
        }

        super.onWindowFocusChanged(hasFocus)
        // Immersive mode is skipped on vivo and oppo devices, whose manufacturer names are matched
        // ignoring case.
        if (hasFocus && !Build.MANUFACTURER.equals("vivo", true) && !Build.MANUFACTURER.equals("oppo", true)) {
            enterImmersiveMode()
        }
    }

    private fun enterImmersiveMode() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3157).isSupported) {
            return
        }
        // Posted so the flags are applied after the current message finishes, not during the focus
        // callback itself.
        handler.post {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3167).isSupported) {
                return@post
            }
            val decorView = window.decorView
            // With IMMERSIVE_STICKY, bars revealed by a swipe hide again by themselves instead of
            // clearing these flags.
            decorView.systemUiVisibility = (
                    //添加隐藏导航栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            //添加隐藏状态栏
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3158).isSupported) {
            return
        }
        /**
         * 课堂的横竖屏设置需要在finish的时候还原现场
         */
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.finish()
    }

    // Room events and errors are ignored, and only state changes are handled.
    override fun onEvent(event: Any) {
    }

    override fun onError(error: Any) {
    }

    override fun onStateChanged(status: RoomState) {
        if (PatchProxy.proxy(arrayOf(status), this, changeQuickRedirect, false, 3160).isSupported) {
            return
        }
        // Every state except Closed is ignored.
        when (status) {
            is RoomState.Closed -> {
                BusinessLogger.error("onRoomStatusChanged close:${status.reason}")
                // On a kick-out, the classroom is torn down first. If the activity has no
                // kickOutView, nothing is shown and the activity stays open.
                if (status.reason == CloseReason.KickOut) {
                    removeClassroomFragment()
                    findViewById<EnterLoadingView>(R.id.kickOutView)?.let {
                        it.showKickout(status.closeInfo) {
                            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3168).isSupported) {
                                return@showKickout
                            }
                            finish()
                        }
                    }
                } else {
                    removeClassroomFragment()
                    // Any other close reason shows the lesson-complete view, whose exit button
                    // finishes the activity. If the view is absent, neither step runs.
                    lessonCompleteView?.setExitClickListener(View.OnClickListener {
                        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 3169).isSupported) {
                            return@OnClickListener
                        }
                        finish()
                    })
                    lessonCompleteView?.showWithAnimation()
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3161).isSupported) {
            return
        }
        super.onDestroy()
        ///上传alog
        if (AppConfig2.isAlogUploadEnabled()) {
            val endTime = System.currentTimeMillis()
            // 1000 * 3600 * 2 = 7,200,000 ms, which is two hours and fits in an Int, so logs from
            // endTime minus two hours up to endTime are uploaded.
            AlogUploader.upload(endTime - 1000 * 3600 * 2, endTime, "onexitroom")
        }
    }

    override fun isRelaunchWhenInTaskRoot(): Boolean {
        return true
    }
}
