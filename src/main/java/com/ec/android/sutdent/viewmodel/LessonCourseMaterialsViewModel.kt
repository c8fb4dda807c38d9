/*
 * Loads a section's detail, publishes its materials as feed items, and reports the section's
 * prepare-type modules as finished. After a network check, loadData optionally raises the loading
 * flag and requests the detail. A successful result first replaces the materials list and then
 * sends one finish request per matching module. Every subscription joins the inherited
 * disposables. Finish results are only logged and never reach the LiveData.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.bridge.log.LogUtils
import com.ec.android.sutdent.api.ILessonCourseMaterialsApi
import com.ec.android.sutdent.api.ILessonDetailApi
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.click.NetHelper
import com.edu.android.common.rx.io2Main
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import belbevio.EcTeamV1ModuleFinishRequest
import belbevio.EcTeamV1ModuleFinishResponse
import belbevio.EcTeamV1SectionDetailResponse
import belbevio.ModuleType
import io.reactivex.functions.Consumer

class LessonCourseMaterialsViewModel : BaseDisposableViewModel() {

  /**
   * Starts as an empty list; the public view below reads it during construction, so this lazy
   * value is created at once.
   */
  private val _materialsLiveData by lazy {
    MaterialsListLiveDataFactory.createMaterialsList()
  }

  val materialsLiveData: LiveData<List<AllFeedBaseViewItem>> = _materialsLiveData

  val loading by lazy { MaterialsLoadingLiveDataFactory.createLoadingLiveData() }

  val error by lazy { MaterialsErrorLiveDataFactory.createErrorLiveData() }


  /**
   * Without network, only error is set, synchronously through setValue, so this path must run on
   * the main thread; loading is left untouched.
   */
  fun loadData(teamId: String, sectionId: String, silent: Boolean = false) {
    if (!NetHelper.checkNetwork(true)) {
      error.setValue(Throwable("no network"))
      return
    }
    // A silent reload never raises the flag, but both callbacks still post false, so observers may
    // get false without a prior true.
    if (!silent) {
      loading.postValue(true)
    }
    disposables.add(
      ILessonDetailApi.instance.queryLessonDetailAsync(teamId, sectionId).io2Main().subscribe({ result ->
        result?.let {
          applyMaterials(result)
          submitModuleFinish(teamId, sectionId, result)
        }
        loading.postValue(false)
      }, {
        loading.postValue(false)
        error.postValue(it)
        LogUtils.d("LessonCourseMaterialsViewModel", "loadData error - $it")
      })
    )
  }

  private fun submitModuleFinish(
    teamId: String,
    sectionId: String,
    result: EcTeamV1SectionDetailResponse
  ) {
    // Example: a section with two ModuleTypePrepare modules and one other module sends two
    // requests, one per module_id; a null section or module list sends none.
    result.section?.modules?.filter {
      // 课件,讲义的 module 类型是 ModuleTypePrepare
      it.module_type == ModuleType.ModuleTypePrepare
    }?.map {
      it.module_id
    }?.forEach {
      val request = EcTeamV1ModuleFinishRequest(teamId, sectionId, it)
      disposables.add(ILessonCourseMaterialsApi.instance.submitMaterialFinish(request)
        .io2Main().subscribe(
          SubmitSeenSuccessConsumer, SubmitSeenErrorConsumer
        ))
    }
  }

  private fun applyMaterials(result: EcTeamV1SectionDetailResponse) {
    val materials = result.section?.getMaterials()
    // If the section or its materials are null, this stores null and replaces the initial empty
    // list.
    _materialsLiveData.setValue(
      materials?.map { material -> material.convertToItem() }
    )
  }

  private object MaterialsListLiveDataFactory {

    fun createMaterialsList(): MutableLiveData<List<AllFeedBaseViewItem>> {
      return MutableLiveData<List<AllFeedBaseViewItem>>().apply {
        setValue(mutableListOf())
      }
    }

  }

  private object MaterialsLoadingLiveDataFactory {

    fun createLoadingLiveData(): MutableLiveData<Boolean> {
      return MutableLiveData<Boolean>()
    }

  }

  private object MaterialsErrorLiveDataFactory {

    fun createErrorLiveData(): MutableLiveData<Throwable> {
      return MutableLiveData<Throwable>()
    }

  }

  /**
   * Both consumers only log, so a failed finish report leaves no trace in the LiveData.
   */
  private object SubmitSeenSuccessConsumer : Consumer<EcTeamV1ModuleFinishResponse> {
    override fun accept(t: EcTeamV1ModuleFinishResponse) {
      LogUtils.d("LessonCourseMaterialsViewModel", "submitSeenStatus success - ${t.err_no}")
    }

  }

  private object SubmitSeenErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
      LogUtils.d("LessonCourseMaterialsViewModel", "submitSeenStatus error - $t")
    }

  }

}
