/*
 * Builds the lesson detail page state for one team section by combining the section detail with
 * the user's homework list. loadLesson checks its inputs and the network, then zips both requests
 * so that either both results arrive or the error path runs. buildLessonItems publishes the
 * teacher and the section first and then assembles the supplements list: a header, optional
 * courseware and handout entries, and one exercise entry per homework unit. Loading, error,
 * teacher, section and supplements LiveData are shared with the page, and every subscription joins
 * the inherited disposables.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ec.android.sutdent.api.ILessonDetailApi
import com.ec.android.sutdent.viewitem.HeaderViewItem
import com.ec.android.sutdent.viewitem.LessonDetailViewItem
import com.ec.android.sutdent.viewitem.LessonResourceType
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.click.NetHelper
import com.edu.android.common.rx.io2Main
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.example.homework.api.IHomeworkPaperApi
import belbevio.EcHomeworkV1ListUserResponse
import belbevio.EcTeamV1SectionDetailResponse
import belbevio.ResourceType
import belbevio.TeacherInfo
import belbevio.TeamSection
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class LessonDetailViewModel : BaseDisposableViewModel() {

  /**
   * 监听课次详情数据请求的加载情况
   */
  val loading by lazy { LessonLoadingLiveDataFactory.createLoadingLiveData() }

  /**
   * The supplements list starts empty; its public view reads it during construction, so it is
   * created at once, as are the section and teacher holders.
   */
  private val _lessonSupplementsData by lazy {
    LessonSupplementsListLiveDataFactory.createSupplementsList()
  }

  val supplementsLiveData: LiveData<List<AllFeedBaseViewItem>> = _lessonSupplementsData

  private val _lessonDetailData by lazy {
    TeamSectionLiveDataFactory.createSectionLiveData()
  }

  val sectionLiveData: LiveData<TeamSection> = _lessonDetailData

  private val _teacherData by lazy {
    TeacherInfoLiveDataFactory.createTeacherLiveData()
  }
  val teacherLiveData: LiveData<TeacherInfo> = _teacherData

  /**
   * 监听课次详情数据请求的错误信息
   */
  val error by lazy { LessonErrorLiveDataFactory.createErrorLiveData() }

  fun loadLesson(teamId: String, sectionId: String, showLoading: Boolean) {
    // A blank teamId or sectionId takes this same early return, so no request is made and the
    // error carries the same message as a missing network.
    if (!NetHelper.checkNetwork(true) || teamId.isBlank() || sectionId.isBlank()) {
      error.setValue(RuntimeException("no network"))
      return
    }
    // When showLoading is false the flag is never raised, but the callbacks still post false.
    if (showLoading) {
      loading.postValue(true)
    }
    val sectionDetailApi = ILessonDetailApi.instance.queryLessonDetailAsync(teamId, sectionId)
    val homeworkApi = IHomeworkPaperApi.createApi().queryExamListUserDataAsync(
      teamId, sectionId, ""
    )
    // zip emits only after both requests emit and pairs them through LessonResponseZipper; an
    // error from either request goes straight to the error callback.
    val observable = Observable.zip(
      sectionDetailApi, homeworkApi as Observable<EcHomeworkV1ListUserResponse>, LessonResponseZipper
    )
    disposables.add(observable.io2Main().subscribe({ response ->
      response?.apply {
        // A null pair skips the item build but still clears loading.
        buildLessonItems(first, second)
      }
      loading.postValue(false)
    }, {
      loading.postValue(false)
      error.postValue(it)
      it.printStackTrace()
    }))
  }

  /**
   * Teacher and section are set before the list is built, so observers of those two see new values
   * before the supplements change; either may be null.
   */
  private fun buildLessonItems(
    responseMain: EcTeamV1SectionDetailResponse,
    homeworkResponse: EcHomeworkV1ListUserResponse
  ) {
    _teacherData.setValue(responseMain.team?.teacher)
    val sectionTitle = responseMain.section?.room_id
    val section = responseMain.section
    _lessonDetailData.setValue(section)
    val homeworkUserInfoList = homeworkResponse.homework_list
    // 先构建 资料 列表
    val supplements = mutableListOf<AllFeedBaseViewItem>().apply {
      // The header always sits at index 0, so a null section still yields a one-item list
      // containing only the header.
      add(0, HeaderViewItem())
      if (section != null) {
        // 课件
        if (section.hasCourseWare()) {
          add(
            LessonDetailViewItem(
              LessonResourceType.COURSEWARE,
              responseMain.team, section
            )
          )
        }
        // 讲义
        if (section.hasMaterials()) {
          add(
            LessonDetailViewItem(
              LessonResourceType.MATERIAL,
              responseMain.team, section
            )
          )
        }
        // 作业训练
        // 目前只有一个练习入口
        section.getExamModules()?.takeIf {
          it.isNotEmpty()
        }?.get(0)?.units?.filter {
          it.resource?.resource_type == ResourceType.ResourceTypeHomework
        }?.let { homeworkUnits ->
          homeworkUnits.forEachIndexed { index, unit ->
            val homeworkUserInfo = homeworkUserInfoList?.find { homeworkUserInfo ->
              homeworkUserInfo.unit_id == unit.unit_id
            }
            // With three homework units the entries get 1, 2 and 3; with a single unit it gets -1.
            val totalCount =
              if (homeworkUnits.size > 1) {
                index + 1
              } else {
                -1
              }
            add(
              LessonDetailViewItem(
                LessonResourceType.EXERCISE, responseMain.team, section, totalCount, homeworkUserInfo
              )
            )
          }
        }
      }
    }
    // 最后设置资料列表的 LiveData
    _lessonSupplementsData.setValue(supplements)
  }

  /**
   * Pairs both responses unchanged so the subscriber can read them as first and second.
   */
  private object LessonResponseZipper :
    BiFunction<EcTeamV1SectionDetailResponse, EcHomeworkV1ListUserResponse, Pair<EcTeamV1SectionDetailResponse, EcHomeworkV1ListUserResponse>> {

    override fun apply(
      section: EcTeamV1SectionDetailResponse, homework: EcHomeworkV1ListUserResponse
    ): Pair<EcTeamV1SectionDetailResponse, EcHomeworkV1ListUserResponse> {
      return section to homework
    }

  }

  private object LessonLoadingLiveDataFactory {

    fun createLoadingLiveData(): MutableLiveData<Boolean> {
      return MutableLiveData<Boolean>()
    }

  }

  private object LessonSupplementsListLiveDataFactory {

    fun createSupplementsList(): MutableLiveData<List<AllFeedBaseViewItem>> {
      return MutableLiveData<List<AllFeedBaseViewItem>>().apply {
        setValue(mutableListOf<AllFeedBaseViewItem>())
      }
    }

  }

  private object TeamSectionLiveDataFactory {

    fun createSectionLiveData(): MutableLiveData<TeamSection> {
      return MutableLiveData<TeamSection>()
    }

  }

  private object TeacherInfoLiveDataFactory {

    fun createTeacherLiveData(): MutableLiveData<TeacherInfo> {
      return MutableLiveData<TeacherInfo>()
    }

  }

  private object LessonErrorLiveDataFactory {

    fun createErrorLiveData(): MutableLiveData<Throwable> {
      return MutableLiveData<Throwable>()
    }

  }

}
