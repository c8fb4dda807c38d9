/*
 * Fetches a page's interactive status over the network and watches the current user's group
 * authorization. fetchInteractiveStatus builds a request from the room id plus the given
 * courseware, page and sequence ids. The result goes to one onLoad callback through the two
 * consumers. clear runs the base clear and then subscribes to auth updates again, dispatching the
 * user's courseware auth status. The coroutine context is that of a main scope owned by this
 * presenter.
 */
package com.edu.classroom.courseware

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi

import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.AuthType
import edu.drariza.authorize.GroupAuth
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.InteractiveStatusInfo

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@ClassroomScope
class CoursewarePresenter @Inject constructor(
    @Named("roomId")
    private val roomId: String
) : BaseCoursewareManager(roomId), CoroutineScope {
  private val scope = MainScope()

  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  override fun fetchInteractiveStatus(
      courseId: String,
      pageId: String,
      seqId: Long,
      onLoad: (statusInfo: InteractiveStatusInfo?, error: Throwable?) -> Unit
  ) {
    val statusRequest = GetInteractiveStatusRequest.Builder()
        .room_id(roomId)
        .seq_id(seqId)
        .courseware_id(courseId)
        .page_id(pageId)
        .build()
    val observable = ClassroomConfig.instance
        .networkService
        .create(CoursewareApi::class.java)
        .getInteractiveStatus(statusRequest)
    // onLoad receives (status, null) on success or (null, error) on failure, so callers must check
    // both arguments.
    observable.applySchedulers().subscribe(
        StatusResponseConsumer(onLoad),
        ErrorConsumer(onLoad)
    )
  }

  override fun clear() {
    super.clear()
    // Auth observation starts again after the base clear, and its subscription goes into the
    // base's disposables.
    observeAuthStatus()
  }

  private fun observeAuthStatus() {
    val uid = ClassroomConfig.instance.accountInfo.userId()
    // If the map lookups or auth_status give null at any step, the status falls back to
    // AuthStatusNoAuth.
    authorizeManager.observeGroupAuth().subscribe(
        disposables,
        onNext = {
          val authStatus = it
              .UserAuthMap
              ?.get(uid)
              ?.AuthMap
              ?.get(AuthType.AuthTypeCourseware.value)
              ?.auth_status
              ?.let { authStatus -> AuthStatus.fromValue(authStatus.value) }
              ?: AuthStatus.AuthStatusNoAuth
          dispatchAuthStatus(authStatus)
        },
        onError = {
          dispatchAuthStatus(AuthStatus.AuthStatusNoAuth)
          it.printStackTrace()
        }
    )
  }
}
