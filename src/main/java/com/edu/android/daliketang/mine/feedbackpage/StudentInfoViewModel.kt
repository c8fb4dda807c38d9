/*
 * Loads, edits and caches the current student's profile for the UI. Profile, edit and token calls
 * set loading to true, and their handlers set it back to false before writing into one of the
 * lazily created LiveData fields or into error. Successful responses also copy grade, gender and
 * user name into the account dependency service, and successful edits raise
 * ProfileEditFragment.shouldRefresh. Edit outcomes are sent as button-click events. Login or
 * error-code mismatches go to ExceptionReporter.
 */
package com.edu.android.daliketang.mine.feedbackpage

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.android.daliketang.mine.activity.ProfileEditFragment
import com.edu.android.daliketang.mine.api.IMyApi
import com.edu.android.daliketang.mine.image.ImageUploadInfo
import belbevio.EcImageXV1TokenResponse
import belbevio.EcStudentV1InfoResponse
import belbevio.EcStudentV1UpdateRequest
import belbevio.EcStudentV1UpdateResponse
import belbevio.ErrNo
import belbevio.Gender
import io.reactivex.functions.Consumer

class StudentInfoViewModel : BaseDisposableViewModel() {

    /**
     * Emits one event for each field the request changed, tagged succeed when err is Success and
     * fail otherwise. For example, a successful request with grade 3 and a non-empty user_name
     * emits a grade event and a name event. On the fail path, any non-null gender counts, so
     * GenderUnknown also emits a fail event.
     */
    private fun reportModifyEvent(request: EcStudentV1UpdateRequest, err: ErrNo) {
        if (err == ErrNo.Success) {
            if (request.grade.toInt() > 0) {
                EcTeaUtils.buttonClick("student_info_detail", "grade", "succeed")
            }
            if (request.gender == Gender.GenderMale || request.gender == Gender.GenderFemale) {
                EcTeaUtils.buttonClick("student_info_detail", "gender", "succeed")
            }
            if (!TextUtils.isEmpty(request.avatar_uri)) {
                EcTeaUtils.buttonClick("student_info_detail", "photo", "succeed")
            }
            if (!TextUtils.isEmpty(request.user_name)) {
                EcTeaUtils.buttonClick("student_info_detail", "name", "succeed")
            }
        } else {
            if (request.grade.toInt() > 0) {
                EcTeaUtils.buttonClick("student_info_detail", "grade", "fail")
            }
            if (request.gender != null) {
                EcTeaUtils.buttonClick("student_info_detail", "gender", "fail")
            }
            if (!TextUtils.isEmpty(request.avatar_uri)) {
                EcTeaUtils.buttonClick("student_info_detail", "photo", "fail")
            }
            if (!TextUtils.isEmpty(request.user_name)) {
                EcTeaUtils.buttonClick("student_info_detail", "name", "fail")
            }
        }
    }

    /**
     * Set to true when a profile, edit or token request starts, and set to false by each of that
     * request's handlers.
     */
    val loading: MutableLiveData<Boolean> by
    lazy(LoadingDataFactory)

    /**
     * 学生信息
     */
    val data: MutableLiveData<EcStudentV1InfoResponse> by lazy {
        // Creating the holder calls loadMyInfo, so the first read of data starts the profile
        // request. The response arrives through handleMyInfo, which writes into this same
        // instance.
        MutableLiveData<EcStudentV1InfoResponse>().apply {
            loadMyInfo()
        }
    }

    /**
     * 图片上传 Token
     */
    val tokenData: MutableLiveData<ImageUploadInfo> by
    lazy(TokenDataFactory)

    /**
     * 修改信息结果
     */
    val modifyResultData: MutableLiveData<EcStudentV1UpdateResponse> by
    lazy(ModifyResultDataFactory)

    /**
     * 错误信息
     */
    val error: MutableLiveData<Throwable> by
    lazy(ErrorDataFactory)

    /**
     * Set to true only after a successful update that carried a non-empty avatar_uri. This class
     * never sets it back to false.
     */
    val avatorData: MutableLiveData<Boolean> by
    lazy(AvatarDataFactory)

    fun loadMyInfo() {
        loading.value = true
        val disposable = IMyApi.create()
            .queryMyAsync()
            .compose(ioToMainTransformer())
            .subscribe(Consumer {
                handleMyInfo(it)

            }, Consumer {
                handleMyInfoError(it)

            })
        disposables.add(disposable)


    }

    /**
     * On failure, data keeps its previous value; only loading, error and the report are touched.
     */
    private fun handleMyInfoError(e: Throwable?) {
        loading.value = false
        error.value = e
        ExceptionReporter.report("Mine page load exception: $e")
        e?.printStackTrace()
    }

    private fun handleMyInfo(it: EcStudentV1InfoResponse?) {
        loading.value = false
        it?.apply {
            // The response is published whatever its err_no, so observers must check the code
            // themselves.
            data.value = it
            //请求成功时，缓存用户信息到本地
            if (err_no == ErrNo.Success) {
                user?.apply {
                    // Grade is cached only when it is positive, so a grade of 0 leaves the stored
                    // grade untouched.
                    if (grade > 0) {
                        ServiceManager.getService(IAccountDepend::class.java).saveGrade(grade.toString())
                    }

                    // Gender is cached only when its value matches one of the three known Gender
                    // values, including unknown.
                    if (user.gender != null && (user.gender.value == Gender.GenderUnknown.value
                                || user.gender.value == Gender.GenderFemale.value
                                || user.gender.value == Gender.GenderMale.value)
                    ) {
                        ServiceManager.getService(IAccountDepend::class.java).saveGender(user.gender.value)
                    }

                    if (!TextUtils.isEmpty(user.user_name)) {
                        ServiceManager.getService(IAccountDepend::class.java).saveUserName(user.user_name)
                    }
                }
            }
            // A not-logged-in answer is checked against the local login flag through ensureFalse,
            // together with the response text.
            if (err_no == ErrNo.UserNotLogin) {
                ExceptionReporter.ensureFalse(ServiceManager.getService(IAccountDepend::class.java).isLogin, "Mine Page login exception: $this")
            }
        }
    }

    /**
     * 更新个人信息
     */
    fun modifyInfo(request: EcStudentV1UpdateRequest) {
        //显示进度条
        loading.value = true

        // On success, both the response and the original request go to the handler, so it knows
        // which fields were sent.
        IMyApi.create()
            .postModifyInfoAsync(request)
            .compose(ioToMainTransformer())
            .subscribe(Consumer {
                handleModifyResponse(it!!, request)
            }, Consumer {
                //出错了
                handleModifyError(it, request)
            })
    }

    /**
     * Clears loading and publishes the error. It then reports every sent field as failed by
     * passing InvalidParameter, a non-Success code, to reportModifyEvent.
     */
    private fun StudentInfoViewModel.handleModifyError(e: Throwable?, request: EcStudentV1UpdateRequest) {
        loading.value = false
        error.value = e
        reportModifyEvent(request, ErrNo.InvalidParameter)
        ExceptionReporter.report("Post Mine info exception: $e")
        e?.printStackTrace()
    }

    private fun StudentInfoViewModel.handleModifyResponse(
        it: EcStudentV1UpdateResponse,
        request: EcStudentV1UpdateRequest
    ) {
        loading.value = false
        //如果修改信息成功，保存相关字段到本地
        if (it.err_no == ErrNo.Success) {
            // Fields count as changed under the same tests as the succeed path of
            // reportModifyEvent: grade above 0, male or female gender, and non-empty strings.
            if (request.grade > 0) {
                ServiceManager.getService(IAccountDepend::class.java).saveGrade(request.grade.toString())
                ProfileEditFragment.shouldRefresh = true
            }

            if (request.gender == Gender.GenderMale || request.gender == Gender.GenderFemale) {
                ServiceManager.getService(IAccountDepend::class.java).saveGender(request.gender.value)
                ProfileEditFragment.shouldRefresh = true
            }
            // The avatar is not cached locally; observers are told only through avatorData.
            if (!TextUtils.isEmpty(request.avatar_uri)) {
                avatorData.value = true
            }
            if (!TextUtils.isEmpty(request.user_name)) {
                ServiceManager.getService(IAccountDepend::class.java).saveUserName(request.user_name)
                ProfileEditFragment.shouldRefresh = true
            }
        }
        reportModifyEvent(request, it.err_no)
        modifyResultData.value = it
        // UserNotLogin is checked against the local login flag. Any other code goes to ensureTrue
        // with the Success test, so every non-Success answer reaches the reporter.
        if (it.err_no == ErrNo.UserNotLogin) {
            ExceptionReporter.ensureFalse(
                ServiceManager.getService(IAccountDepend::class.java).isLogin,
                "Post Mine info Page login exception: $it"
            )
        } else {
            ExceptionReporter.ensureTrue(it.err_no == ErrNo.Success, "Post Mine info Page data exception: $it")
        }
    }

    /**
     * 获取 ImageToken
     */
    fun fetchImageToken(filePath: String) {
        loading.value = true
        val disposable = IMyApi.create()
            .queryImageToken()
            .compose(ioToMainTransformer())
            .subscribe(Consumer {
                // The closure captures filePath, so the token can be paired with the file it is
                // meant for.
                handleTokenResponse(filePath, it)
            }, Consumer {
                handleTokenError(it)
            })
        disposables.add(disposable)
    }

    private fun handleTokenError(e: Throwable?) {
        loading.value = false
        error.value = e
        ExceptionReporter.report("Get ImageToken exception: $e")
        e?.printStackTrace()
    }

    private fun handleTokenResponse(filePath: String, it: EcImageXV1TokenResponse?) {
        loading.value = false
        // A token is published only when err_no is Success and the token is non-null. A null
        // response fails both safe-call checks and reaches ensureTrue with false.
        if (it?.err_no == ErrNo.Success) {
            it.token?.apply {
                tokenData.value = ImageUploadInfo(filePath, this)
            }
        }
        if (it?.err_no == ErrNo.UserNotLogin) {
            ExceptionReporter.ensureFalse(
                ServiceManager.getService(IAccountDepend::class.java).isLogin,
                "Get ImageToken Mine login exception: $it"
            )
        } else {
            ExceptionReporter.ensureTrue(it?.err_no == ErrNo.Success, "Get ImageToken Mine data exception: $it")
        }
    }

    /**
     * Fetches app config without touching loading or error. Success saves the contact phone, and
     * failures are only printed.
     */
    fun loadConfigInfo() {
        val disposable = IMyApi.create()
            .queryConfigInfo()
            .compose(ioToMainTransformer())
            .subscribe(ConfigResponseConsumer, ConfigErrorConsumer)
        disposables.add(disposable)
    }
}
