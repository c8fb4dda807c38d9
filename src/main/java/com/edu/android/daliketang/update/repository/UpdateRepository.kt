/*
 * Requests update info and publishes the outcome through two LiveData values: data for each
 * non-null response and loading for whether a request is in flight. Both are created lazily by the
 * factory objects at the bottom, so every reader shares the same instances. fetchUpdateInfo sets
 * loading and passes CHECK_VERSION_RUL, the target SDK version and, if present, the package name
 * to h. It then requests the resulting string through IUpdateApi composed with
 * ioToMainTransformer. On success or error it clears loading and calls a_2.a.
 */
package com.edu.android.daliketang.update.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.a.b.a_2
import com.edu.android.common.url.UrlConstants
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.android.daliketang.update.api.IUpdateApi
import com.edu.android.daliketang.update.bean.UpdateInfoBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.util.h

class UpdateRepository : BaseDisposableViewModel() {
    /**
     * lazy with a single argument uses synchronized initialization, so concurrent first reads
     * still get a single instance.
     */
    private val dataLazy = lazy(UpdateDataFactory)
    private val loadingLazy = lazy(UpdateLoadingFactory)


    val data: MutableLiveData<UpdateInfoBean>
        get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3291)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 3291) as MutableLiveData<UpdateInfoBean>
            } else {
                return dataLazy.value
            }
        }

    val loading: MutableLiveData<Boolean>
        get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3292)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 3292) as MutableLiveData<Boolean>
            } else {
                return loadingLazy.value
            }
        }


    fun fetchUpdateInfo(context: Context, appContext: com.ss.android.common.a_2) {
        if (PatchProxy.isSupport(arrayOf(context, appContext), this, changeQuickRedirect, false, 3293)) {
            PatchProxy.accessDispatchVoid(arrayOf(context, appContext), this, changeQuickRedirect, false, 3293)
        } else {
            // Set before the request, so UpdateManager's mirrored flag makes checkUpdate ignore
            // calls until a callback below clears it.
            loading.value = true
            val urlBuilder = h(UrlConstants.CHECK_VERSION_RUL)
            // The target SDK is sent as decimal text, so 33 becomes "33".
            urlBuilder.a("target_sdk_version",
                    context.applicationInfo.targetSdkVersion.toString())
            if (!TextUtils.isEmpty(context.packageName)) {
                urlBuilder.a("package_name", context.packageName)
            }
            // Kept so the success callback can report the same URL together with the result.
            val requestUrl = urlBuilder.a()
            IUpdateApi.api
                    .getUpdateInfo(requestUrl)
                    .compose(ioToMainTransformer<UpdateInfoBean>())
                    .subscribe({
                        if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, 3295)) {
                            PatchProxy.accessDispatchVoid(arrayOf(it), this, changeQuickRedirect, false, 3295)
                        } else {
                            // Cleared before data is set. The value passed to a_2.a afterwards is
                            // true only when the response code is 0.
                            loading.value = false
                            if (null != it) {
                                data.value = it
                            }
                            //提交请求日志
                            a_2.a((it.code == 0), requestUrl)
                        }
                    }, {
                        if (PatchProxy.isSupport(arrayOf(it), this, changeQuickRedirect, false, 3296)) {
                            PatchProxy.accessDispatchVoid(arrayOf(it), this, changeQuickRedirect, false, 3296)
                        } else {
                            // data is left untouched on error, so UpdateManager keeps any info it
                            // cached earlier.
                            loading.value = false
                            a_2.a("Update exception: $it")
                            it.printStackTrace()
                        }
                    })
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each invoke returns a fresh MutableLiveData with no initial value, so observers are not
     * called until the first set.
     */
    object UpdateLoadingFactory : Function0<MutableLiveData<Boolean>> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): MutableLiveData<Boolean> {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3297)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false,
                        3297) as MutableLiveData<Boolean>
            } else {
                return MutableLiveData()
            }
        }
    }

    /**
     * Same pattern for data: the observer registered in UpdateManager's init first fires after a
     * successful fetch sets it.
     */
    object UpdateDataFactory : Function0<MutableLiveData<UpdateInfoBean>> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): MutableLiveData<UpdateInfoBean> {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 3294)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false,
                        3294) as MutableLiveData<UpdateInfoBean>
            } else {
                return MutableLiveData()
            }
        }
    }
}
