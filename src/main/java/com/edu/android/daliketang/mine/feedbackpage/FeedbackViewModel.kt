/*
 * Backs a feedback screen: it fetches an image upload token, uploads chosen image files with that
 * token, and posts the feedback form. Each outcome is published through LiveData that the UI
 * observes. Each LiveData is built lazily by a small factory object and exposed through a getter.
 * Every method, getter and callback first asks PatchProxy whether a patch handles the call, and
 * returns the patch's result when it does. uploadImages needs a token, which requestImageToken
 * delivers on tokenData; the view model stores neither the token nor the uploaded image list, so
 * the caller carries them between calls.
 */
package com.edu.android.daliketang.mine.feedbackpage

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.report.exception.ExceptionReporter
import com.bytedance.common.utility.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.url.EnvUtils
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.android.daliketang.mine.api.IMyApi
import com.edu.android.daliketang.mine.feedback.IFeedbackApi
import com.edu.android.daliketang.mine.image.ImageUrlInfoBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import belbevio.EcImageXV1TokenResponse
import belbevio.ErrNo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FeedbackViewModel : BaseDisposableViewModel() {

    /**
     * Shared redirect that the view model's methods, getters and callbacks pass to PatchProxy,
     * including those in lambdas and in the uploader listener, which resolve this name to the
     * companion.
     */
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each factory object has its own redirect; create returns the patch's LiveData when
     * PatchProxy reports the call as supported, otherwise a new MutableLiveData with no value set.
     */
    private object LoadingLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<Boolean> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3102)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Boolean>
            } else MutableLiveData()
        }
    }

    private object FeedItemsLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<List<AllFeedBaseViewItem>> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3096)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<List<AllFeedBaseViewItem>>
            } else MutableLiveData()
        }
    }

    private object ErrorLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<Throwable> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3097)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Throwable>
            } else MutableLiveData()
        }
    }

    private object TokenLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<String> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3105)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<String>
            } else MutableLiveData()
        }
    }

    private object ImageLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<List<ImageUrlInfoBean>> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3101)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<List<ImageUrlInfoBean>>
            } else MutableLiveData()
        }
    }

    private object FeedbackLiveDataFactory {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun create(): MutableLiveData<Boolean> {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3098)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Boolean>
            } else MutableLiveData()
        }
    }

    /**
     * Each lazy delegate creates its LiveData on first access and returns that same instance
     * afterwards, so observers attached through a getter and later posts reach one object.
     */
    private val tokenLiveData: MutableLiveData<String> by lazy {
        TokenLiveDataFactory.create()
    }
    private val imageUploadLiveData: MutableLiveData<List<ImageUrlInfoBean>> by lazy {
        ImageLiveDataFactory.create()
    }
    private val feedbackLiveData: MutableLiveData<Boolean> by lazy {
        FeedbackLiveDataFactory.create()
    }
    /**
     * The getter reads loadingLiveData, which is declared below; this works because the getter
     * only runs after construction, when that lazy delegate already exists.
     */
    val loading: MutableLiveData<Boolean>
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3087)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Boolean>
            } else loadingLiveData
        }

    private val loadingLiveData: MutableLiveData<Boolean> by lazy {
        LoadingLiveDataFactory.create()
    }
    private val dataLiveData: MutableLiveData<List<AllFeedBaseViewItem>> by lazy {
        FeedItemsLiveDataFactory.create()
    }
    private val errorLiveData: MutableLiveData<Throwable> by lazy {
        ErrorLiveDataFactory.create()
    }

    /**
     * Like loading, each public getter returns the matching private LiveData unless a patch
     * supplies one.
     */
    val error: MutableLiveData<Throwable>
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3089)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Throwable>
            } else errorLiveData
        }

    val tokenData: MutableLiveData<String>
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3090)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<String>
            } else tokenLiveData
        }

    val imageUploadData: MutableLiveData<List<ImageUrlInfoBean>>
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3091)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<List<ImageUrlInfoBean>>
            } else imageUploadLiveData
        }

    val feedbackData: MutableLiveData<Boolean>
        get() {
            val patchProxyResult =
                PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3092)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as MutableLiveData<Boolean>
            } else feedbackLiveData
        }

    /**
     * Sets loading and queries the token. On a reply it clears loading, publishes a non-null token
     * on tokenData and reports the error code. On failure it clears loading and publishes the
     * Throwable on error.
     */
    fun requestImageToken() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 3093).isSupported) {
            return
        }

        // postValue works from any thread, but if true and false are both posted before the main
        // thread runs, only the last value is delivered, so a very fast reply can skip the loading
        // state.
        loading.postValue(true)
        val disposable =
            IMyApi.create().queryImageToken()
                .compose(ioToMainTransformer())
                .subscribe(Consumer<EcImageXV1TokenResponse> {
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3099).isSupported) {
                        return@Consumer
                    }
                    loading.postValue(false)
                    // A null token posts nothing, so tokenData keeps its previous value and
                    // observers get no notification for this reply.
                    it?.token?.apply {
                        tokenData.postValue(this)
                    }

                    // This switch only reports and changes no LiveData. UserNotLogin reports
                    // whether the account service says the user is logged in, Success passes true
                    // to reportIfFalse, and every other code passes false.
                    when (it.err_no) {
                        ErrNo.UserNotLogin -> {
                            val iAccountDepend: IAccountDepend = ServiceManager.getService(IAccountDepend::class.java)
                            ExceptionReporter.reportLoginCheck(iAccountDepend.isLogin, "Get ImageToken FeedBackPage login exception: $it")
                        }
                        ErrNo.Success -> {
                            ExceptionReporter.reportIfFalse(true, "Get ImageToken FeedBackPage login exception: $it")
                        }
                        else -> {
                            ExceptionReporter.reportIfFalse(false, "Get ImageToken FeedBackPage login exception: $it")
                        }
                    }
                }, Consumer<Throwable> {
                    // Failures from queryImageToken or from the transformer land here instead of
                    // in the reply consumer.
                    if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3100).isSupported) {
                        return@Consumer
                    }
                    loading.postValue(false)
                    error.postValue(it)

                    ExceptionReporter.reportException("Get ImageToken FeedBack Page exception: $it")
                    it.printStackTrace()
                })
        // Adding the subscription to the view model's disposables ties the request to the
        // collection kept by BaseDisposableViewModel.
        disposables.add(disposable)
    }

    /**
     * A new uploader is assigned on each uploadImages call that gets past construction; reading
     * this before the first such call throws UninitializedPropertyAccessException.
     */
    lateinit var mImageUploader: TTImageXUploader

    fun uploadImages(filePathList: List<String>, token: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(filePathList, token), this, changeQuickRedirect, false, 3094).isSupported) {
            return
        }
        // The listener captures this local list, so each upload run fills its own list, and that
        // same instance is what state 0 posts.
        val imageUrlList = mutableListOf<ImageUrlInfoBean>()
        try {
            mImageUploader = TTImageXUploader()
        } catch (e: Exception) {
            Logger.d("MineEdit", "create imageUploader failed")
            // A failed construction returns without posting anything, so imageUploadData observers
            // get no result for this call.
            return
        }

        val filePathArr = filePathList.toTypedArray()
        mImageUploader.setUploadToken(token)
        // The count passed is the array size, so every path is handed over; an empty list is
        // passed as count 0 and still reaches start.
        mImageUploader.setFilePath(filePathArr.size, filePathArr)
        val env = EnvUtils.getImageUploadDomain()
        mImageUploader.setImageUploadDomain(env)
        //上传重试次数
        mImageUploader.setSliceReTryCount(2)
        //文件上传失败的重试次数
        mImageUploader.setFileRetryCount(1)
        //设置单个文件的上传线程个数
        mImageUploader.setSocketNum(1)
        //切片默认超时时间
        mImageUploader.setSliceTimeout(40)
        mImageUploader.setListener(object : TTImageXUploaderListener {
            override fun onNotify(state: Int, arg: Long, info: TTImageXInfo) {
                if (PatchProxy.proxy(arrayOf<Any?>(state, arg, info), this, changeQuickRedirect, false, 3106).isSupported) {
                    return
                }
                // state 0 publishes the collected images, state 3 carries the media info of one uploaded file
                when (state) {
                    0 -> {
                        // Example: two files that each fire state 3 add two beans, so state 0
                        // posts a two-item list; a file whose media info failed to parse is simply
                        // absent. The uploader is closed after posting, and the next call builds a
                        // new one.
                        imageUploadData.postValue(imageUrlList)
                        mImageUploader.close()
                    }
                    3 -> {
                        try {
                            // Missing keys do not throw here, because optInt falls back to 0; only
                            // media info that fails to parse reaches the empty catch, which drops
                            // that file from the list.
                            val jsonInfo = JSONObject(info.mMediaInfo)
                            val width = jsonInfo.optInt("ImageWidth")
                            val height = jsonInfo.optInt("ImageHeight")
                            val imageUri = jsonInfo.optString("ImageUri")
                            val imageUrlBean = ImageUrlInfoBean(imageUri, width, height)
                            imageUrlList.add(imageUrlBean)

                        } catch (e: Exception) {
                        }
                    }
                }
            }

        })
        mImageUploader.start()
    }

    /**
     * Posts the feedback form and publishes true on feedbackData only when the server's message
     * equals "success"; any other message or a failure publishes false.
     */
    fun submitFeedback(type: Int, version: Int, params: Map<String, String>) {
        if (PatchProxy.proxy(arrayOf<Any?>(type, version, params), this, changeQuickRedirect, false, 3095).isSupported) {
            return
        }
        val baseUrl = EnvUtils.getBaseUrl()
        // The path is appended to the base URL that EnvUtils returns, so switching environment
        // there also changes where feedback goes.
        val url = "$baseUrl/feedback/2/post_message/"
        // With the null-safe chain, a null Observable from the API skips the request entirely, and
        // nothing is posted to feedbackData.
        IFeedbackApi.getApi().submitFeedback(url, type, version, params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<String?> {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3103).isSupported) {
                    return@Consumer
                }

                // If the body is not valid JSON, JSONObject throws; RxJava's lambda subscriber
                // routes that exception to the error consumer below, which posts false.
                JSONObject(it).run {
                    val msg = this.optString("message")
                    // Example: a body with message "success" gives true, while "Success" or a body
                    // without message gives false, because TextUtils.equals is case-sensitive; any
                    // false result is reported with the whole JSON.
                    val result = TextUtils.equals(msg, "success")
                    feedbackData.postValue(result)
                    ExceptionReporter.reportIfFalse(result, this.toString())
                }

            }, Consumer<Throwable> {
                if (PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 3104).isSupported) {
                    return@Consumer
                }
                // Posting false here means the screen gets an answer both on success and on
                // failure once the request has started.
                feedbackData.postValue(false)
                ExceptionReporter.reportException("FeedBack subbmit exception: $it")
            })
    }

}
