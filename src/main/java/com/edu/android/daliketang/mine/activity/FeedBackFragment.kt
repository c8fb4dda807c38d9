/*
 * Runs a feedback screen where the user types text, shown against a 500-character counter,
 * optionally attaches pictures, and submits. Pictures arrive through onActivityResult, are decoded
 * at screen size, saved as PNG files under mFilesDir and added to the FeedbackImageChooseView. A
 * submit with pictures goes through FeedbackViewModel in three steps: requestImageToken, then
 * uploadImages when tokenData emits, then submitFeedback when imageUploadData emits. Without
 * pictures, submitFeedback runs at once. The feedbackData result shows a toast and, on success,
 * finishes the host activity after one second.
 */
package com.edu.android.daliketang.mine.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.common.utility.BitmapUtils
import com.bytedance.common.utility.m
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.ToastManager
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.module.depend.IMediaDepend
import com.edu.android.common.thirdsdk.helper.DeviceInfoProvider
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.FilePathUtils
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.widget.ShadowDrawable
import com.edu.android.common.widget.SpacingConfig
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.feedbackpage.FeedbackViewModel
import com.edu.android.daliketang.mine.image.ImageUrlInfoBean
import com.edu.android.daliketang.mine.uiview.FeedbackImageChooseView
import com.edu.android.widget.MediumTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.applog.TeaAgent
import com.ss.android.deviceregister.DeviceRegister
import com.bytedance.news.common.service.manager.ServiceManager

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

/**
 * Most methods and callbacks first call PatchProxy.proxy and return early when it reports
 * isSupported, so the body below that check runs only when the proxy declines.
 */
class FeedBackFragment : BaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG: String = "FeedBack"
    }

    /**
     * Read lazily on first access, which throws IllegalArgumentException when the arguments bundle
     * lacks a String under "param1".
     */
    private val param1 by lazy {
        (arguments?.get("param1") as? String)
                ?: throw IllegalArgumentException("param1 is null")
    }
    /**
     * Assigned only in initView, so uploadImages, submitFeedback and the observers need initView
     * to have run first, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FeedbackViewModel
    private val feedAdapter = AllFeedListAdapter()

    /**
     * Built once on first use and always ends in "/", which is why File(mFilesDir + imageName)
     * below can join the two strings without a separator.
     */
    private val mFilesDir by lazy {
        StringBuilder().append(Environment.getExternalStorageDirectory().path)
                .append("/Android/data/").append(BaseApplication.appContext?.packageName)
                .append("/files/").toString()
    }


    /**
     * Inflates mine_feedback_fragment without attaching it to the container; the proxy's result is
     * returned instead when it is supported.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect,
                false, 2827)
        if (result.isSupported) {
            return result.result as View?
        } else {
            return inflater.inflate(R.layout.mine_feedback_fragment, container, false)
        }
    }

    /**
     * Wires every view callback after inflation: the bottom-bar shadow, the live word counter,
     * submit enabling, image choosing and keyboard dismissal.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect,
                        false, 2828).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // The shadow uses dp values converted with the current context, 0.5 dp for inner height
        // and 3 dp for offset, and is drawn on a white base.
        val shadowDrawable = ShadowDrawable(SpacingConfig()
                .setSize(0x33000000)
                .setInnerWidth(0)
                .setInnerHeight(ToastManager.dp2px(context, 0.5f).toInt())
                .setOffset(ToastManager.dp2px(context, 3f).toInt())
                .setFlags(16), Color.WHITE, 0f, 0f)
        ViewCompat.setBackground(requireView().findViewById<RelativeLayout>(R.id.mine_fb_bottom_layout), shadowDrawable)
        val wordCount = requireView().findViewById<TextView>(R.id.word_count)
        // Initial text uses the same "n/500" format that afterTextChanged writes later; the 500 is
        // only shown here and nothing in this file enforces it.
        wordCount.text = "0/500"
        val submitButton = requireView().findViewById<MediumTextView>(R.id.feedback_submit)
        // Submit starts disabled and is enabled only by afterTextChanged once the feedback text is
        // non-empty.
        submitButton.isEnabled = false
        requireView().findViewById<EditText>(R.id.feedback_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect,
                                false, 2853).isSupported) {
                    return
                }
                // Recounts the whole text on each change; typing "hello" gives length 5, the label
                // "5/500" and an enabled submit button, while clearing the text disables it again.
                val length = requireView().findViewById<EditText>(R.id.feedback_edit).text.toString().length
                requireView().findViewById<TextView>(R.id.word_count).text = (length.toString() + "/500")
                requireView().findViewById<MediumTextView>(R.id.feedback_submit).isEnabled = length > 0
            }
        })
        requireView().findViewById<MediumTextView>(R.id.feedback_submit)
                .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect,
                                false, 2854).isSupported) {
                    return
                }
                // The choice rests only on whether the image view holds any original paths: one or
                // more starts the token and upload chain, none submits directly with a null image
                // list.
                var shouldUpload = false
                val images = requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                        .getOriginImagePath()
                if (images.isNotEmpty()) {
                    shouldUpload = true
                }
                if (shouldUpload) {
                    uploadImages()
                } else {
                    submitFeedback(null)
                }
            }
        })

        requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image).setChooseImageListener(object :
            FeedbackImageChooseView.ChooseImageListener {
            override fun onChooseImage() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                                false, 2855).isSupported) {
                    return
                }
                // Opens the media chooser through the IMediaDepend service, passing this fragment
                // as the host.
                ServiceManager.getService(IMediaDepend::class.java).showChooseDialog(this@FeedBackFragment)
            }
        })
        // Tapping anywhere on the root layout hides the soft keyboard.
        requireView().findViewById<RelativeLayout>(R.id.feedback_root_view)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect,
                                false, 2856).isSupported) {
                    return
                }
                KeyboardUtils.hideKeyboard(activity)
            }
        })
    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * Creates the ViewModel and chains its three LiveData streams, each scoped to this fragment's
     * lifecycle, so that each step's result triggers the next.
     */
    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                        false, 2829).isSupported) {
            return
        }
        viewModel = ViewModelProviders.of(this).get(FeedbackViewModel::class.java)
        viewModel.tokenData.observe(this,object : Observer<String>{
            override fun onChanged(url: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect,
                                false, 2845).isSupported) {
                    return
                }
                // Reads the image paths again at the time the token arrives, so pictures added or
                // removed after tapping submit are what gets uploaded.
                val images = requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                        .getOriginImagePath()
                viewModel.uploadImages(images, url!!)
            }
        })

        viewModel.imageUploadData.observe(this, object : Observer<List<ImageUrlInfoBean>> {
            override fun onChanged(t: List<ImageUrlInfoBean>?) {
                if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect,
                                false, 2846).isSupported) {
                    return
                }
                // Upload results, possibly null, go straight into the request body; submitFeedback
                // drops entries without a url.
                submitFeedback(t)
            }
        })

        viewModel.feedbackData.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect,
                                false, 2847).isSupported) {
                    return
                }
                // Called on both outcomes; on the no-image path showLoading was never called
                // before this point.
                hideLoading()
                if (t!!) {
                    ToastUtils.showToast(BaseApplication.appContext, getString(R.string.feedback_success))
                    // Finishes the activity 1000 ms after the success toast, and only if the view
                    // still exists when the delayed task runs.
                    HandlerTaskQueue.postDelayed(object : Runnable {
                        override fun run() {
                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                                            false, 2848).isSupported) {
                                return
                            }
                            if (isViewCreated()) {
                                activity!!.finish()
                            }
                        }
                    }, 1000)
                } else {
                    ToastUtils.showToast(context, getString(R.string.feedback_error))
                }
            }
        })
    }

    /**
     * Only shows the loader and asks for a token; the upload itself starts in the tokenData
     * observer.
     */
    private fun uploadImages() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                        false, 2830).isSupported) {
            return
        }
        showLoading()
        viewModel.requestImageToken()
    }

    /**
     * Collects device, app, user and form values into an ordered map and hands it to the
     * ViewModel; the result comes back through feedbackData.
     */
    private fun submitFeedback(imageInfos: List<ImageUrlInfoBean>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(imageInfos), this, changeQuickRedirect,
                        false, 2831).isSupported) {
            return
        }
        // LinkedHashMap keeps insertion order, so the parameters reach the ViewModel in the order
        // they are set here.
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        val appContext = DeviceInfoProvider.getInstance(BaseApplication.appContext)
        params["device_id"] = TeaAgent.getServerDeviceId()
        params["iid"] = DeviceRegister.getInstallId()
        params["app_name"] = appContext.getAppName()
        params["channel"] = appContext.e()
        params["appkey"] = "YOUR_APP_KEY"
        params["content"] = requireView().findViewById<EditText>(R.id.feedback_edit).text.toString()
        // The contact field is sent only when the user typed something into it.
        if (!StringUtils.isEmpty(requireView().findViewById<EditText>(R.id.contact_content).text.toString())) {
            params["contact"] = requireView().findViewById<EditText>(R.id.contact_content).text.toString()
        }
        val imageList = JSONArray()
        val imageXHost = AppConfig2.getImagexHost()
        // image_list is added only for a non-empty list; entries whose url is empty are skipped,
        // and an exception on one entry drops just that entry.
        if (imageInfos != null && imageInfos.size > 0) {
            for (info in imageInfos) {
                if (!TextUtils.isEmpty(info.url)) {
                    try {
                        val obj = JSONObject()
                        // Every literal "URI" in the host template is replaced, case-sensitively,
                        // by the upload url; a template "a/URI/b" with url "k1" gives "a/k1/b".
                        obj.put("image_uri", imageXHost.replace("URI", info.url, false))
                        obj.put("image_width", info.width)
                        obj.put("image_height", info.height)
                        imageList.put(obj)
                    } catch (e: Exception) {
                    }
                }
            }
            // Sent as the JSON array's string form, for example
            // [{"image_uri":"a/k1/b","image_width":640,"image_height":480}].
            params["image_list"] = imageList.toString()
        }
        // Set to "1" whether or not any image is attached.
        params["multi_image"] = "1"
        params["device"] = Build.MODEL

        var userId= ServiceManager.getService(IAccountDepend::class.java).getUserId()
        params["user_id"] = userId
        val netType = m.e(context)
        // network_type is omitted when m.e returns null.
        if (netType !=null){
            params["network_type"] = netType
        }
        viewModel.submitFeedback(appContext.m(), 1, params)
    }

    /**
     * Handles the two picture results: request 10001 reads a URI from the returned Intent, and
     * request 10000 reads the temp photo file held by IMediaDepend. Both save a scaled PNG and add
     * its path to the image view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect,
                        false, 2832).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, and any other request code, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                try {
                    val imageUri = data?.data
                    //从媒体URI获取文件路径
                    val path = FilePathUtils.getFilePath(context, imageUri)
                    if (StringUtils.isEmpty(path)) {
                        ToastUtils.showToast(context, R.string.media_error_no_photo)
                    }
                    val widthPixels = resources.displayMetrics.widthPixels
                    // Decodes the file bounded by the screen's width and height in pixels.
                    var bitmap = BitmapUtils.decodeFile(path, widthPixels, resources.displayMetrics.heightPixels)
                    // Names the file after the current image count plus one, so with two images
                    // already chosen the new file is feedback_3.png.
                    val imageName = "feedback_" +
                            (requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                                    .getOriginImagePath().size + 1) + ".png"
                    // The path is added only when saving succeeds and the file is then found on
                    // disk.
                    if (BitmapUtils.saveBitmap(bitmap, mFilesDir, imageName)) {
                        val imageFile = File(mFilesDir + imageName)
                        if (imageFile.exists()) {
                            requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                                    .addImagePath(imageFile.path)
                        } else {
                            ToastUtils.showToast(context, R.string.media_error_no_photo)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in this branch is only printed; the user sees no message.
                    e.printStackTrace()
                }
            } else if (requestCode == 10000) {
                try {
                    val iMediaDepend = ServiceManager.getService(IMediaDepend::class.java)
                    val photoFile = iMediaDepend.getTempPhotoFile()
                    // A missing or absent temp file ends handling with a toast before any
                    // background work starts.
                    if (photoFile == null || !photoFile.exists()) {
                        ToastUtils.showToast(context, R.string.media_error_no_photo)
                        return
                    }
                    // Decoding and saving run on the io scheduler, and the resulting File is
                    // delivered on the main thread, where views may be touched.
                    Single.create(object : SingleOnSubscribe<File> {
                        override fun subscribe(emitter: SingleEmitter<File>) {
                            if (PatchProxy.proxy(arrayOf<Any?>(emitter), this, changeQuickRedirect,
                                            false, 2850).isSupported) {
                                return
                            }
                            try {
                                val absolutePath = photoFile.absolutePath
                                val widthPixels = resources.displayMetrics.widthPixels
                                var bitmap = BitmapUtils.decodeFile(absolutePath, widthPixels, resources.displayMetrics.heightPixels)
                                val imageName = "feedback_" +
                                        (requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                                                .getOriginImagePath().size + 1) + ".png"
                                // The save result is not checked here; the exists() test in the
                                // success consumer decides whether the image is added.
                                BitmapUtils.saveBitmap(bitmap, mFilesDir, imageName)
                                emitter.onSuccess(File(mFilesDir, imageName))
                            } catch (e: Exception) {
                                emitter.onError(e)
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Consumer<File> {
                                override fun accept(t: File?) {
                                    if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect,
                                                    false, 2851).isSupported) {
                                        return
                                    }
                                    // The view may have been destroyed while the background work
                                    // ran, so the result is dropped in that case.
                                    if (!isViewCreated()) return
                                    if (t != null && t.exists()) {
                                        requireView().findViewById<FeedbackImageChooseView>(R.id.feedback_choose_image)
                                                .addImagePath(t.absolutePath)
                                    }
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable?) {
                                    if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect,
                                                    false, 2852).isSupported) {
                                        return
                                    }
                                    // Errors from decoding or saving land here and show the
                                    // no-photo toast if the view is still there.
                                    if (!isViewCreated()) return
                                    ToastManager.showToast(context, R.string.media_error_no_photo)
                                }
                            })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only runs the proxy check and then the default teardown.
     */
    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                        false, 2840).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
