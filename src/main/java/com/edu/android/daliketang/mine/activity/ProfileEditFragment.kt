/*
 * Shows the student's profile (name, avatar, grade, gender) and lets the user change it, drawing
 * each field from the view model's reply or, where that is empty or zero, from the account
 * service. Changes move through the view model's LiveData. A cropped image fetches a token,
 * tokenData starts the upload, and the upload's info callback sends the stored URI. A true
 * avatorData then reloads the profile, and data redraws it. Gender is sent only from onStop, and
 * only if the radio selection moved. Returning from the name or grade screens sets shouldRefresh,
 * so onResume queues a polled reload.
 */
package com.edu.android.daliketang.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.Router
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.module.depend.IMediaDepend
import com.edu.android.common.url.EnvUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.feedbackpage.StudentInfoViewModel
import com.edu.android.daliketang.mine.grade.GradeFormatter
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import belbevio.EcStudentV1UpdateRequest
import belbevio.ErrNo
import belbevio.Gender

class ProfileEditFragment: BaseFragment() {
    private lateinit var viewModel: StudentInfoViewModel
    /**
     * Radio button id checked when the view was built or when gender was last sent; onStop
     * compares against it so an unchanged selection sends no request.
     */
    private var lastCheckedId = 0

    lateinit var mImageUploader : TTImageXUploader
    /**
     * Local file path of the cropped image; while non-empty, showAvatar uses it as a placeholder.
     * It is cleared on a failed profile load and when the photo row is tapped.
     */
    var avatarPath = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mine_profile_fragment_new, container, false)
    }

    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(StudentInfoViewModel::class.java)
        // Each token reply carries the file path it was requested for, so the upload starts with
        // that pair.
        viewModel.tokenData.observe(this, Observer {
            startUpload(it.filePath, it.token)
        })
        viewModel.data.observe(this, Observer {
            if (it.err_no == ErrNo.Success) {
                val user = it.user
                if (user != null) {
                    refreshProfile(user.user_name, user.avatar_url, user.gender?.value, user.grade)
                }
            } else {
                // Clearing the path on a failed load stops later showAvatar calls from reusing a
                // stale local placeholder.
                avatarPath = ""
            }
        })
        // A successful avatar update triggers a reload, and its result goes through data to
        // redraw the profile.
        viewModel.avatorData.observe(this, Observer {
            if (it) {
                viewModel.loadMyInfo()
            }
        })
        // Only failed modifications are reported, and only when the server gave a non-empty tip.
        viewModel.modifyResultData.observe(this, Observer {
            if (it.err_no != ErrNo.Success) {
                if (!TextUtils.isEmpty(it.err_tips)) {
                    ToastUtils.showToast(context, it.err_tips)
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.photoLayout).setOnClickListener {
            chooseAvatar()
            // Clearing shouldRefresh means returning from the picker schedules no reload; the
            // avatar reload comes from avatorData instead.
            shouldRefresh = false
            avatarPath = ""
        }
        requireView().findViewById<ImageView>(R.id.item_arrow1).setOnClickListener {
            chooseAvatar()
        }
        requireView().findViewById<ConstraintLayout>(R.id.nameLayout).setOnClickListener {
            editName()
            // Set so that onResume, after the name screen closes, queues the polled reload.
            shouldRefresh = true
        }
        requireView().findViewById<ConstraintLayout>(R.id.gradeLayout).setOnClickListener {
            Router.build(activity, "//mine/grade/").open()
            shouldRefresh = true
        }
        // Empty name and zero gender and grade make refreshProfile fall back to account values for
        // every field. The flag is reset after this call so this first draw does not count as a
        // pending refresh.
        refreshProfile("","", 0, 0)
        shouldRefresh = false
        val radioGroup = requireView().findViewById<RadioGroup>(R.id.rgroup)
        // Read after refreshProfile has set the radio buttons, so the baseline matches the shown
        // gender.
        lastCheckedId = radioGroup.checkedRadioButtonId
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            // The handler waits 500 ms and then keeps polling until nameEditing is false.
            handler.sendEmptyMessageDelayed(refreshMessage, 500)
        }
    }

    /**
     * If the account service is unavailable, nothing is drawn. Zero and empty mean "use the
     * account value", but null does not. For example, gender null skips the fallback and falls to
     * the else branch, which unchecks both buttons. Grade null is passed to formatGrade as is. A
     * grade of 0 parses the account grade string, and a non-numeric string becomes null.
     */
    private fun refreshProfile(userName: String?, userAvatar: String?, gender: Int?, grade: Int?) {
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        if (accountDepend != null) {
            if (TextUtils.isEmpty(userName)) {
                requireView().findViewById<TextView>(R.id.item_name).text = accountDepend.getUserName()
            } else {
                requireView().findViewById<TextView>(R.id.item_name).text = userName
            }
            if (!TextUtils.isEmpty(userAvatar)) {
                showAvatar(Uri.parse(userAvatar))
            } else {
                if (!TextUtils.isEmpty(accountDepend.getUserAvatar())) {
                    showAvatar(Uri.parse(accountDepend.getUserAvatar()))
                } else {
                    requireView().findViewById<SimpleDraweeView>(R.id.photo_iv).setImageResource(R.drawable.login_default)
                }
            }
            if (grade == 0) {
                requireView().findViewById<TextView>(R.id.item_grade).text = GradeFormatter.formatGrade(accountDepend.getGrade().toIntOrNull())
            } else {
                requireView().findViewById<TextView>(R.id.item_grade).text = GradeFormatter.formatGrade(grade)
            }
            var sex = gender
            if (sex == 0) {
                sex = accountDepend.getGender()
            }
            // 1 checks male and 2 checks female. Any other value, including an account gender of
            // 0, leaves both unchecked.
            when(sex) {
                1 -> {
                    requireView().findViewById<RadioButton>(R.id.mine_sex_male).isChecked = true
                    requireView().findViewById<RadioButton>(R.id.mine_sex_female).isChecked = false
                }
                2 -> {
                    requireView().findViewById<RadioButton>(R.id.mine_sex_male).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.mine_sex_female).isChecked = true
                }
                else -> {
                    requireView().findViewById<RadioButton>(R.id.mine_sex_male).isChecked = false
                    requireView().findViewById<RadioButton>(R.id.mine_sex_female).isChecked = false
                }
            }
        }
    }

    private fun editName() {
        Router.build(activity, "//mine/profileEditName").open()
    }

    private fun chooseAvatar() {
        // Without a media service, tapping the avatar does nothing.
        val mediaDepend = ServiceManager.getService(IMediaDepend::class.java)
        if (mediaDepend != null) {
            mediaDepend.showChooseDialog(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("MineInfo", "======resultCode=" + resultCode + ", requestCode=" + requestCode)
        // Every branch, including the failure toast, runs only for RESULT_OK and only when the
        // media service exists.
        if (resultCode == Activity.RESULT_OK) {
            val mediaDepend = ServiceManager.getService(IMediaDepend::class.java)
            if (mediaDepend != null) {
                when (requestCode) {
                    // These request codes are handed back to the media service, which owns the
                    // capture and pick flow.
                    10000, 10001 -> {
                        mediaDepend.onActivityResult(this, requestCode, resultCode, data)
                    }
                    10002 -> {
                        // cropped image
                        if (data != null) {
                            // The crop result's URI is in EXTRA_OUTPUT. Its path is kept for the
                            // placeholder before the token request, whose reply reaches tokenData.
                            val extra = data.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
                            if (extra != null) {
                                avatarPath = extra.path!!
                                viewModel.fetchImageToken(extra.path!!)
                            }
                        }
                    }
                    404 -> {
                        ToastUtils.showToast(context, "图片裁剪失败")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun showAvatar(uri: Uri) {
        // 此堆代码可以使拍照后上传头像时，容器中可以先显示拍照的那张照片，不用等到上传完毕后再显示
        if (!TextUtils.isEmpty(avatarPath)) {
            val builder = GenericDraweeHierarchyBuilder(resources)
            val roundingParams = requireView().findViewById<SimpleDraweeView>(R.id.photo_iv).hierarchy.roundingParams
            roundingParams?.setRoundAsCircle(true)
            val hierarchy = builder.setFadeDuration(0)
                    .setPlaceholderImage(BitmapDrawable.createFromPath(avatarPath))
                    .setRoundingParams(roundingParams)
                    .build()
            requireView().findViewById<SimpleDraweeView>(R.id.photo_iv).hierarchy = hierarchy
        }
        requireView().findViewById<SimpleDraweeView>(R.id.photo_iv).setImageURI(uri)
    }

    override fun onStop() {
        super.onStop()
        // Removing all messages also ends any pending polled reload.
        handler.removeCallbacksAndMessages(null)
        if (lastCheckedId != requireView().findViewById<RadioGroup>(R.id.rgroup).checkedRadioButtonId) {
            // Only gender is filled in the request. If neither button is checked, no request is
            // sent, but the baseline is still updated below.
            if (requireView().findViewById<RadioGroup>(R.id.rgroup).checkedRadioButtonId == R.id.mine_sex_male) {
                viewModel.modifyInfo(EcStudentV1UpdateRequest(null, null, 0, Gender.GenderMale))
            } else if (requireView().findViewById<RadioGroup>(R.id.rgroup).checkedRadioButtonId == R.id.mine_sex_female) {
                viewModel.modifyInfo(EcStudentV1UpdateRequest(null, null, 0, Gender.GenderFemale))
            }
            lastCheckedId = requireView().findViewById<RadioGroup>(R.id.rgroup).checkedRadioButtonId
        }
    }

    private fun startUpload(filePath: String, token: String) {
        // Both values must be non-empty; otherwise the call returns without creating an uploader.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(token)) {
            return
        }
        Logger.d("MineEdit", "=====filePath=" + filePath)
        try {
            // Each call replaces the field with a new uploader, so the listener's close calls act
            // on the latest one.
            mImageUploader = TTImageXUploader()
        } catch (e: Exception) {
            Logger.d("MineEdit", "create imageUploader failed")
            return
        }
        val paths = arrayOf(filePath)
        mImageUploader.setUploadToken(token)

        // One file in a one-element array; the retry, socket and timeout values are passed to the
        // uploader as they are.
        mImageUploader.setFilePath(1, paths)
        mImageUploader.setImageUploadDomain(EnvUtils.getImageUploadDomain())
        mImageUploader.setSliceReTryCount(2)
        mImageUploader.setFileRetryCount(1)
        mImageUploader.setSocketNum(1)
        mImageUploader.setSliceTimeout(40)

        mImageUploader.start()
        //set uploader listener
        mImageUploader.setListener(object: TTImageXUploaderListener {
            override fun onNotify(what: Int, MsgInfo: Long, ImgInfo: TTImageXInfo?) {
                val TAG = "MineEdit"
                Logger.d(TAG, "======what1=" + what)
                // 0: complete, 1: progress, 3: upload info, 4: error
                if (what == 0) {
                    if (ImgInfo != null) {
                        Logger.d("ttmn", String.format("MsgIsComplete:%d", ImgInfo.mFileIndex))
                    }
                    mImageUploader.close()
                } else if (what == 1) {
                    Logger.d("ttmn", String.format("MsgIsUpdateProgress:%d", MsgInfo))
                } else if (what == 3) {
                    Logger.d("ttmn", String.format("TTImageInfo:mImageUri:%s\n,mFileIndex:%d\n,mMetaInfo:%s\n",
                            ImgInfo!!.mStoreUri, ImgInfo.mFileIndex, ImgInfo.mMediaInfo))
                    val requestData = EcStudentV1UpdateRequest(null, ImgInfo.mStoreUri, 0, Gender.GenderUnknown)
                    viewModel.modifyInfo(requestData)
                } else if (what == 4) {
                    ToastUtils.showToast(context, BaseApplication.getApplication().getString(R.string.update_head_error))
                    mImageUploader.close()
                }
            }
        })
    }

    companion object {
        /**
         * Companion fields are shared by every instance. nameEditing is only read here and must be
         * set elsewhere for the polling loop to stop waiting.
         */
        var nameEditing = false
        var shouldRefresh = false
        /**
         * Message what-code used both when posting and when matching in the handler.
         */
        var refreshMessage = 100
    }

    /**
     * Polls every 500 ms while a refresh is pending. It reloads the profile once nameEditing is
     * false and re-posts itself while it is true. onStop clears the queue, which ends the loop.
     */
    private val handler = object: Handler() {
        override fun handleMessage(msg: Message) {
            // Other message codes are only logged.
            if (msg.what == refreshMessage) {
                if (!nameEditing) {
                    viewModel.loadMyInfo()
                } else {
                    sendEmptyMessageDelayed(refreshMessage, 500)
                }
            } else {
                Logger.d("no message")
            }
        }
    }
}
