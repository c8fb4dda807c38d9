/*
 * Runs the homework answer screen's network work and publishes each result through LiveData fields
 * that the screen observes. loadExamPaper and submitExamPaper call IHomeworkPaperApi, switch
 * loading on and off around the call, and pass any non-null response to handleStartResponse or
 * handleSubmitResponse. Both handlers accept a response only when err_no is Success and err_tips
 * is empty. Image upload takes two steps: requestImageToken posts a token to tokenData, then the
 * caller passes that token and the file paths to uploadImages. uploadImages posts the collected
 * ImageUrlInfo list to imageUploadData when the uploader reports the end.
 */
package com.example.homework.paper

import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.report.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.common.url.EnvUtils
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.android.common.utils.EcLogger
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.config.EcConfig
import com.example.homework.api.IHomeworkPaperApi
import com.example.homework.model.ImageUrlInfo
import com.example.homework.util.HomeworkModule
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import belbevio.EcHomeworkV1StartResponse
import belbevio.EcHomeworkV1SubmitRequest
import belbevio.EcHomeworkV1SubmitResponse
import belbevio.EcImageXV1TokenResponse
import belbevio.ErrNo
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * @description 答题页面的ViewModel,实现loadData及答案加载的方法。
 */
class HomeworkPaperViewModel : BaseDisposableViewModel() {

    /**
     * Set to true when a request starts and set to false by that request's callbacks or by the
     * early return in uploadImages.
     */
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val data: MutableLiveData<EcHomeworkV1StartResponse> by lazy { MutableLiveData<EcHomeworkV1StartResponse>() }
    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
    /**
     * Kept apart from error so that the screen can react to a failed submission differently from a
     * failed paper or token load.
     */
    val submitError: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }
    val submitResponseData: MutableLiveData<EcHomeworkV1SubmitResponse> by lazy { MutableLiveData<EcHomeworkV1SubmitResponse>() }
    val tokenData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val imageUploadData : MutableLiveData<List<ImageUrlInfo>> by lazy {MutableLiveData<List<ImageUrlInfo>>()}
    /**
     * Assigned a new uploader on every uploadImages call; the listener reads this field when it
     * closes the uploader.
     */
    lateinit var mImageUploader: TTImageXUploader


    /**
     * @description 请求进入试卷的数据
     */
    fun loadExamPaper(homework_id: String) {
        loading.postValue(true)
        HomeworkModule.info("Homework Paper loadData - homework_id - $homework_id")
        val disposable = IHomeworkPaperApi.createApi().queryExamPaperDataAsync(homework_id)
            .compose(ioToMainTransformer())
            .subscribe(Consumer { response ->
                loading.postValue(false)
                // On a null response, loading is already reset but neither data nor error receives
                // a value.
                if (response != null) {
                    handleStartResponse(response)
                }
            }, Consumer { throwable ->
                loading.postValue(false)
                error.postValue(throwable)
                HomeworkModule.error("Homework Paper loadData - fail - throwable - $throwable"
                )
                throwable.printStackTrace()
            })
        // Adding the subscription to the inherited disposables container lets the base class
        // manage the request's lifetime.
        disposables.add(disposable)
    }

//提交作业答案
    fun submitExamPaper(request: EcHomeworkV1SubmitRequest) {
        loading.postValue(true)
        val disposable = IHomeworkPaperApi.createApi()
            .submitExamPaperDataAsync(request)
            .compose(ioToMainTransformer())
            .subscribe(Consumer { response ->
                loading.postValue(false)
                if (response != null) {
                    handleSubmitResponse(response)
                }
            }, Consumer { throwable ->
                loading.postValue(false)
                // Network and parse failures of a submission arrive here, while rejections by the
                // server arrive through handleSubmitResponse.
                submitError.postValue(throwable)
                HomeworkModule.error("submitAnswers - fail - throwable - $throwable")
                throwable.printStackTrace()
            })

        disposables.add(disposable)
    }


    /**
     * @description 获取图片token
     */
    fun requestImageToken() {
        loading.postValue(true)
        val disposable = IHomeworkPaperApi.createApi().queryImageToken()
            .compose(ioToMainTransformer())
            .subscribe(Consumer<EcImageXV1TokenResponse?> { response ->
                if (response == null) return@Consumer
                val token = response.token
                // The token is posted whenever it is present, even if err_no below reports a
                // failure.
                if (token != null) {
                    tokenData.postValue(token)
                }
                // UserNotLogin is reported only if the account service still says the user is
                // logged in. Any other code is reported when it is not Success.
                if (response.err_no == ErrNo.UserNotLogin) {
                  val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                    ExceptionReporter.ensureFalse(accountDepend.isLogin,"Get ImageToken Homework login exception: $response")
                } else {
                    ExceptionReporter.ensureTrue(response.err_no == ErrNo.Success, "Get ImageToken Homework login exception: $response")
                }
            }, Consumer { throwable ->
                loading.postValue(false)
                error.postValue(throwable)
                HomeworkModule.error("Get ImageToken Homework Page exception: $throwable"
                )
                throwable.printStackTrace()
            })

        disposables.add(disposable)
    }

    /**
     * @description 批量上传图片
     */
    fun uploadImages(filePathList: List<String>, token : String){
        // Collects one entry per image reported as uploaded, so a file that fails leaves no entry
        // and the list can be shorter than filePathList.
        var uploadImageList = mutableListOf<ImageUrlInfo>()
        try {
            mImageUploader = TTImageXUploader()
        } catch (e: Exception) {
            loading.postValue(false)
            HomeworkModule.error("updatePic - create imageUploader failed")
            // If the uploader cannot be created, imageUploadData never receives a value and only
            // the log records the failure.
            return
        }
        val imageArray = filePathList.toTypedArray()
        mImageUploader.setUploadToken(token)
        // The uploader takes the count and the path array separately, so both come from the same
        // array to stay consistent.
        mImageUploader.setFilePath(imageArray.size, imageArray)
        mImageUploader.setImageUploadDomain(EnvUtils.getImageUploadDomain())
        mImageUploader.setSliceReTryCount(2)
        mImageUploader.setFileRetryCount(1)
        mImageUploader.setSocketNum(1)
        mImageUploader.setSliceTimeout(40)
        mImageUploader.setListener(object : TTImageXUploaderListener {
            override fun onNotify(type: Int, timestamp: Long, info: TTImageXInfo?) {
                when (type) {
                    // 上传结束
                    0 -> {
                        loading.postValue(false)
                        // Posts the same mutable list that the success branch fills, which holds
                        // the entries added up to this point.
                        imageUploadData.postValue(uploadImageList)
                        mImageUploader.close()
                    }
                    // 单张图片上传成功
                    3 -> {
                        try {
                            // info is forced non-null. A null info or a JSON parse error falls
                            // into the catch below, and that image is dropped from the result.
                            val jsonObject = JSONObject(info!!.mMediaInfo)
                            val width = jsonObject.optInt("ImageWidth")
                            val height = jsonObject.optInt("ImageHeight")
                            val imageUrl = jsonObject.optString("ImageUri")
                            val image = ImageUrlInfo(imageUrl, width, height)
                            uploadImageList.add(image)
                        } catch (e : Exception) {
                            HomeworkModule.error("updatePic - fail - exception - $e")
                        }
                    }
                    // 单张图片上传失败
                    4 -> {
                        // Failures are only logged here. The end notification still posts the
                        // images that did succeed.
                        HomeworkModule.error("updatePic - MsgIsSingleImageFail")
                    }
                }
            }
        })
        mImageUploader.start()
    }


    /**
     * @description 处理创建从提交答案获取的数据
     */
    private fun handleSubmitResponse(response: EcHomeworkV1SubmitResponse) {
        // A Success code that still carries err_tips is treated as a failure, and those tips are
        // shown to the user in a toast.
        if (!(response.err_no == ErrNo.Success && response.err_tips.isEmpty())) {
            ToastUtils.show(EcConfig.getRequiredConfig().context, response.err_tips)
            HomeworkModule.error("submitExamPaperDataAsync - fail - err_no - ${response.err_no.value} - err_tip - ${response.err_tips}"
            )
        }else{
            // Unlike the postValue calls elsewhere, setValue must run on the main thread and
            // delivers the value right away.
            submitResponseData.value = response
        }
    }

    /**
     * @description 处理创建从请求试卷获取的数据
     */
    private fun handleStartResponse(response: EcHomeworkV1StartResponse) {
        if (!(response.err_no == ErrNo.Success && response.err_tips.isEmpty())) {
            // Posts a Throwable with no message, so observers cannot tell a rejected response from
            // other errors. The details go only to the log.
            error.postValue(Throwable())
            HomeworkModule.error("queryExamPaperDataAsync - fail - error_no - ${response.err_no} - err_tip - ${response.err_tips}")
        } else {
            data.postValue(response)
        }
    }
}
