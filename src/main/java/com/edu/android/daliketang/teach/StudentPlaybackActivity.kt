/*
 * Hosts a student's playback of a classroom. Like the live activity, it reads room_id and
 * enter_from from the intent and adds one playback-scene ClassroomFragment under the tag
 * student_playback. No listener is registered with the fragment, so room closing isn't handled
 * here. System bars are hidden on focus except on vivo and oppo devices, and finish forces
 * portrait.
 */
package com.edu.android.daliketang.teach

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.router.Router
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.utils.NotchUtils
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.ClassroomFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.room.ClientType
import kotlinx.android.synthetic.main.teach_activity_classroom.*

@RouteUri
class StudentPlaybackActivity : BaseActivity2() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Set by Router.inject. If the extra was absent, reading it in setLayout throws
    // UninitializedPropertyAccessException.
    @Autowired
    lateinit var roomId: String

    private var enterFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 3174).isSupported) {
            return
        }
        // Injection and extra reading come before super.onCreate, so roomId and enterFrom are
        // ready for anything the base class runs there.
        setSlideable(false)
        Router.inject(this)

        val extraSource = intent.getStringExtra("enter_from")
        // isEmpty is also true for null, so the !! only runs on a non-empty string.
        if (!TextUtils.isEmpty(extraSource)) {
            enterFrom = extraSource!!
        }
        super.onCreate(savedInstanceState)

    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3175).isSupported) {
            return
        }
        setContentView(R.layout.teach_activity_classroom)
        // A fragment restored under this tag is reused, so recreation doesn't add a second one.
        if (supportFragmentManager.findFragmentByTag("student_playback") == null) {
            val roomFragment =
                    ClassroomFragment.ClassroomFragmentBuilder(roomId)
                            .setScene(Scene.Playback)
                            .setSource(enterFrom)
                            .setClientType(ClientType.ClientTypeStudentNormal)
                            .setClassroomType(com.edu.classroom.teach.ClassroomType.Mini)
                            .build()
            // Allowing state loss keeps the commit from throwing after state is saved.
            supportFragmentManager.beginTransaction().add(R.id.container, roomFragment, "student_playback")
                    .commitAllowingStateLoss()
        }

        //异形屏刘海区域适配
        container.setPadding(NotchUtils.getNotchHeight(this), 0, 0, 0)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (hasFocus) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 3176).isSupported) {
            return
        }
        super.onWindowFocusChanged(hasFocus)
        // The manufacturer names are matched ignoring case.
        if (hasFocus && !Build.MANUFACTURER.equals("vivo", true) && !Build.MANUFACTURER.equals("oppo", true)) {
            hideSystemUi()
        }
    }

    // Sets the flags immediately, unlike the live activity, which posts them to a handler.
    private fun hideSystemUi() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3177).isSupported) {
            return
        }
        val decorView = window.decorView
        // With IMMERSIVE_STICKY, bars shown by a swipe hide again on their own instead of clearing
        // these flags.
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

    @SuppressLint("SourceLockedOrientationActivity")
    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 3178).isSupported) {
            return
        }
        /**
         * 课堂的横竖屏设置需要在finish的时候还原现场
         */
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.finish()
    }

    override fun isRelaunchWhenInTaskRoot(): Boolean {
        return true
    }

}
