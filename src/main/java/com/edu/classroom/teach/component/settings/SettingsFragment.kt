/*
 * Shows a settings panel that slides in from the side, with switches for camera, microphone,
 * beauty and eye protection, and closes when the area around the panel is tapped. Dependencies are
 * injected in onAttach, and onViewCreated then binds user state, click handlers and the panel
 * width, in that order. A camera or microphone click checks the runtime permission first. With
 * permission the change is applied at once; without it the switch value read at the click is saved
 * in cameraEnabled or microphoneEnabled, permission is requested, and onRequestPermissionsResult
 * applies the saved value if the user grants it. A LiveData observer on the user state keeps the
 * camera and microphone switches' forbidden state and permission look current.
 */
package com.edu.classroom.teach.component.settings

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.UIUtils
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.device.FragmentUtils
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.base.permission.PermissionChecker
import com.edu.classroom.base.ui.animation2.ClickGuard
import com.edu.classroom.base.ui.animation2.SlideAnimations
import com.edu.classroom.base.ui.eyeprotect.EyeProtectHelper
import com.edu.classroom.base.ui.fragment.ClickControlFragment
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.view.clickcontrollayout.ClickControlRelativeLayout
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.core.ClassroomType
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.teach.component.settings.injector.SettingsFragmentInjector
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.user.api.canSwitchAudio
import com.edu.classroom.user.api.canSwitchVideo
import com.edu.classroom.user.api.hasCameraPermission
import com.edu.classroom.user.api.hasMicrophonePermission
import com.edu.classroom.user.api.isAudioSelfEnabled
import com.edu.classroom.user.api.isVideoSelfEnabled
import javax.inject.Inject

class SettingsFragment : ClickControlFragment() {

    /**
     * Filled by the injector in onAttach, so none of the lateinit fields below may be read before
     * then.
     */
    @Inject
    lateinit var rtcManager: RtcEngine2

    @Inject
    lateinit var userInfoManager: UserStateController

    @Inject
    lateinit var scene: ClassroomType

    @Inject
    lateinit var appLog: EventSink

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SettingsViewModel>

    private val configValue = ClassroomConfig.instance.accountInfo.tagSupplier.invoke()
    private var onCloseListener: (() -> Unit)? = null

    /**
     * Built on first use through the injected factory and scoped to this fragment, so it depends
     * on onAttach having run.
     */
    private val viewModel: SettingsViewModel by lazy {
        createViewModel()
    }

    // 权限管理对象
    private val permissionsManager: PermissionChecker by lazy {
        PermissionChecker.getInstance()
    }

    // Consumes clicks on the settings panel so they don't reach the root, which closes the settings
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    private fun createViewModel(): SettingsViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    /**
     * These codes tell the two permission flows apart in onRequestPermissionsResult.
     */
    private val microphoneRequestCode = 101
    private val cameraRequestCode = 102

    /**
     * Switch values read at the last camera or microphone click, kept so that a permission request
     * can still apply them after the user answers.
     */
    private var cameraEnabled = true
    private var microphoneEnabled = true

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the lateinit fields are set by the time any
        // later lifecycle step reads them.
        HostFinder.findHost(SettingsFragmentInjector::class.java, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Clicks on this root layout close the panel; bindClickListeners sets that handler.
        setClickControlLayout(requireView().findViewById(R.id.fl_settings_root))
        bindUserState()
        bindClickListeners()
        updateSettingsWidth()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the same width that updateSettingsWidth gives the panel, so the slide covers the
        // panel's full width.
        return SlideAnimations.createSlide(enter, computeSettingsWidth())
    }

    private fun bindClickListeners() {
        val cameraSwitchButton = requireView().findViewById<SwitchButton>(R.id.toggle_setting_camera)
        cameraSwitchButton?.setOnClickListener {
            // A click that ClickGuard refuses is dropped before any state is read or changed.
            if (!ClickGuard.canClick()) return@setOnClickListener
            context?.let { context ->
                val hasPermission = fetchPermissionsManager(this).hasPermission(context, Manifest.permission.CAMERA)
                // The value is saved before the permission branch so that the result callback can
                // apply it later.
                cameraEnabled = (it as SwitchButton).isChecked
                if (hasPermission) {
                    logSettingClick(this, "camera", isCameraEnabled(this))
                    applyCameraState(this, it, isCameraEnabled(this))
                } else {
                    // Nothing changes yet; onRequestPermissionsResult applies cameraEnabled only
                    // if the permission is granted.
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        getCameraRequestCode(this)
                    )
                }
            }
        }

        val microphoneSwitchButton = requireView().findViewById<SwitchButton>(R.id.toggle_setting_mic)
        microphoneSwitchButton?.setOnClickListener {
            if (!ClickGuard.canClick()) return@setOnClickListener
            context?.let { context ->
                val hasPermission = fetchPermissionsManager(this).hasPermission(context, Manifest.permission.RECORD_AUDIO)
                microphoneEnabled = (it as SwitchButton).isChecked
                if (hasPermission) {
                    logSettingClick(this, "microphone", isMicrophoneEnabled(this))
                    applyMicrophoneState(this, it, isMicrophoneEnabled(this))
                } else {
                    // Two permissions are requested here, so both results must be granted before
                    // the saved value is applied.
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS),
                        getMicrophoneRequestCode(this)
                    )
                }
            }
        }

        val beautySwitchButton = requireView().findViewById<SwitchButton>(R.id.toggle_setting_beauty)
        beautySwitchButton?.setOnClickListener {
            if (!ClickGuard.canClick()) return@setOnClickListener
            val isChecked = (it as SwitchButton).isChecked
            // The beauty switch is applied directly, with no permission check.
            logSettingChange("beauty", isChecked)
            applyBeautyState(this, it, isChecked)
        }

        val eyeShieldSwitchButton = requireView().findViewById<SwitchButton>(R.id.toggle_setting_eye_shield)
        eyeShieldSwitchButton?.setOnClickListener {
            if (!ClickGuard.canClick()) return@setOnClickListener
            val isChecked = (it as SwitchButton).isChecked
            // The switch is set to the opposite of the value it read, and that opposite goes to
            // EyeProtectHelper. For example, a read of true unchecks the switch, disables eye
            // protection and is logged as "off".
            it.isChecked = !isChecked
            logSettingChange("eyemode", isChecked)
            EyeProtectHelper.setEyeProtectEnabled(!isChecked, true)
        }

        requireView().findViewById<ClickControlRelativeLayout>(R.id.fl_settings_root)?.setOnClickListener {
            closeFragment(this)
        }
        requireView().findViewById<LinearLayout>(R.id.rl_settings)?.setOnClickListener(EmptyClickListener)
    }

    /**
     * A checked value of true is logged as "off" and false as "on". For example, ("beauty", true)
     * sends type beauty with result off.
     */
    private fun logSettingChange(type: String, checked: Boolean) {
        appLog.onEvent(
            "sdkclass_click_set_detail",
            bundleOf("type" to type, "result" to if (checked) "off" else "on")
        )
    }

    /**
     * Sets the switch to the opposite of checked and passes checked itself to the view model. For
     * example, true leaves the switch unchecked and calls setSpeakerEnabled(true). A null button
     * skips only the switch step.
     */
    private fun updateCameraSwitch(button: SwitchButton?, checked: Boolean) {
        button?.isChecked = !checked
        viewModel.setSpeakerEnabled(checked)
    }

    private fun updateMicrophoneSwitch(button: SwitchButton?, checked: Boolean) {
        button?.isChecked = !checked
        viewModel.setMicEnabled(checked)
    }

    /**
     * Follows the same pattern as the other update methods, and also mutes local audio when
     * checked is false.
     */
    private fun updateBeautySwitch(button: SwitchButton?, checked: Boolean) {
        button?.isChecked = !checked
        viewModel.setCameraEnabled(checked)
        rtcManager.muteLocalAudio(!checked)
    }

    private fun bindUserState() {
        requireView().findViewById<SwitchButton>(R.id.toggle_setting_eye_shield)?.setChecked(EyeProtectHelper.isEyeProtectEnabled())

        // In playback the camera, microphone and beauty rows are hidden and no user state is
        // observed.
        if (scene == ClassroomType.Playback) {
            requireView().findViewById<LinearLayout>(R.id.ll_setting_camera)?.setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_setting_mic)?.setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_setting_beauty)?.setVisibility(View.GONE)
        } else {
            // Observation starts from a posted runnable, so it begins after the messages already
            // queued for the view. It is tied to viewLifecycleOwner, so it stops when the view is
            // destroyed, and requireView() inside it always finds a view.
            requireView().findViewById<SwitchButton>(R.id.toggle_setting_beauty)?.post {
                userInfoManager.stateLiveData.observe(viewLifecycleOwner, Observer { userStateStore ->
                    // 音频权限
                    requireView().findViewById<SwitchButton>(R.id.toggle_setting_mic)?.let {
                        // A null microphone state counts as forbidden, because only a true
                        // canSwitchAudio clears the flag. The third argument is true unless audio
                        // is self-enabled.
                        it.setForbiddenState(
                            userStateStore.microphoneState?.canSwitchAudio() != true,
                            resources.getString(R.string.mic_forbidden_tips),
                            userStateStore.microphoneState?.isAudioSelfEnabled() != true
                        )
                    }

                    //视频权限
                    requireView().findViewById<SwitchButton>(R.id.toggle_setting_camera)?.let {
                        it.setForbiddenState(
                            userStateStore.cameraState?.canSwitchVideo() != true,
                            resources.getString(R.string.camera_forbidden_tips),
                            userStateStore.cameraState?.isVideoSelfEnabled() != true
                        )
                    }
                    ClassroomLog.info("settings fragment microphone_open :${userStateStore.microphoneState?.isAudioSelfEnabled()} can switch : ${userStateStore.microphoneState?.canSwitchAudio()}  camera_open : ${userStateStore.cameraState?.isVideoSelfEnabled()} ")

                    //音频授权
                    requireView().findViewById<ImageView>(R.id.iv_audio_auth).setVisibility(
                        if (userStateStore.microphoneState?.hasMicrophonePermission() == true) {
                            requireView().findViewById<SwitchButton>(R.id.toggle_setting_mic).setAlpha(1.0f)
                            View.GONE
                        } else {
                            requireView().findViewById<SwitchButton>(R.id.toggle_setting_mic).setAlpha(0.4f)
                            View.VISIBLE
                        }
                    )

                    //视频授权
                    requireView().findViewById<ImageView>(R.id.iv_camera_auth).setVisibility(
                        if (userStateStore.cameraState?.hasCameraPermission() == true) {
                            requireView().findViewById<SwitchButton>(R.id.toggle_setting_camera).setAlpha(1.0f)
                            View.GONE
                        } else {
                            requireView().findViewById<SwitchButton>(R.id.toggle_setting_camera).setAlpha(0.4f)
                            View.VISIBLE
                        }
                    )
                })
            }
        }
    }

    private fun computeSettingsWidth(): Float {
        // Returns 0 when the fragment is not attached to a context, which makes the slide distance
        // zero.
        val context = context ?: return 0.0f
        val resources = context.resources
        // For example, with a dimension of 20 px and a density of 2, the width is 20 + 334 = 354
        // px.
        return resources.getDimension(R.dimen.common_right_padding_for_over_draw) + UIUtils.dip2Px(context, 167.0f)
    }

    private fun updateSettingsWidth() {
        requireView().findViewById<LinearLayout>(R.id.rl_settings)?.let {
            val layoutParams = it.layoutParams
            // toInt truncates, so 354.7 px becomes 354.
            layoutParams.width = computeSettingsWidth().toInt()
            it.layoutParams = layoutParams
        }
    }

    /**
     * A listener set here takes the place of the default removal in notifyClose.
     */
    fun setOnCloseListener(onClose: () -> Unit) {
        onCloseListener = onClose
    }

    private fun notifyClose() {
        // invoke returns Unit when a listener exists, so FragmentUtils.remove runs only when no
        // listener is set.
        onCloseListener?.invoke() ?: FragmentUtils.remove(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == cameraRequestCode) {
            // 0 is the granted value. An empty result array, from a cancelled request, counts as
            // not granted.
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == 0 }
            // On a grant, the value saved at the click is logged and applied. If the view is gone,
            // the switch step is skipped but the view model is still updated.
            if (allGranted) {
                userInfoManager.updateCameraPermission(true)
                logSettingChange("camera", cameraEnabled)
                updateCameraSwitch(view?.findViewById(R.id.toggle_setting_camera), cameraEnabled)
            } else {
                // On a denial only the permission flag changes; the switch and the view model keep
                // their current state.
                userInfoManager.updateCameraPermission(false)
            }
        } else if (requestCode == microphoneRequestCode) {
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == 0 }
            if (allGranted) {
                userInfoManager.updateAudioPermission(true)
                logSettingChange("microphone", microphoneEnabled)
                updateMicrophoneSwitch(view?.findViewById(R.id.toggle_setting_mic), microphoneEnabled)
            } else {
                userInfoManager.updateAudioPermission(false)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Static forwarders to private members, called from the handlers in bindClickListeners.
     */
    companion object {
        /**
         * Creates the fragment without arguments; its dependencies come from injection in
         * onAttach.
         */
        fun newInstance() = SettingsFragment()

        @JvmStatic
        private fun fetchPermissionsManager(fragment: SettingsFragment): PermissionChecker {
            return fragment.permissionsManager
        }

        @JvmStatic
        private fun logSettingClick(fragment: SettingsFragment, type: String, checked: Boolean) {
            fragment.logSettingChange(type, checked)
        }

        @JvmStatic
        private fun applyCameraState(fragment: SettingsFragment, view: SwitchButton, checked: Boolean) {
            fragment.updateCameraSwitch(view, checked)
        }

        @JvmStatic
        private fun applyMicrophoneState(fragment: SettingsFragment, view: SwitchButton, checked: Boolean) {
            fragment.updateMicrophoneSwitch(view, checked)
        }

        @JvmStatic
        private fun isCameraEnabled(fragment: SettingsFragment): Boolean {
            return fragment.cameraEnabled
        }

        @JvmStatic
        private fun getCameraRequestCode(fragment: SettingsFragment): Int {
            return fragment.cameraRequestCode
        }

        @JvmStatic
        private fun applyBeautyState(fragment: SettingsFragment, view: SwitchButton, checked: Boolean) {
            fragment.updateBeautySwitch(view, checked)
        }

        @JvmStatic
        private fun isMicrophoneEnabled(fragment: SettingsFragment): Boolean {
            return fragment.microphoneEnabled
        }

        @JvmStatic
        private fun getMicrophoneRequestCode(fragment: SettingsFragment): Int {
            return fragment.microphoneRequestCode
        }

        @JvmStatic
        private fun closeFragment(fragment: SettingsFragment) {
            fragment.notifyClose()
        }
    }
}
