/*
 * Backs the repository with a CoursewareApi created from the injected RetrofitClient, building
 * each request with its Builder and sending it with NetworkConfig.defaultConfig. The room fetch
 * hands back the API's Observable unchanged, while the page lookup switches to the IO dispatcher
 * and suspends until the call completes.
 */
package com.edu.classroom.courseware.page

import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.Page
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoursewareRepositoryImpl @Inject constructor(private val retrofit: RetrofitClient) :
    CoursewareRepository {

    /**
     * Lazy, so the API service is created only on the first request.
     */
    private val coursewareApi by lazy { retrofit.create(CoursewareApi::class.java) }

    override fun getRoomCourseware(roomId: String): Observable<GetRoomCoursewareResponse> {
        return coursewareApi.getRoomCourseware(
            GetRoomCoursewareRequest.Builder().room_id(roomId).build(),
            NetworkConfig.defaultConfig
        )
    }

    override suspend fun getPageMap(
        roomId: String,
        coursewareId: String,
        pageIdList: List<String>
    ): Map<String, Page> = withContext(Dispatchers.IO) {
        val request = MGetPageRequest.Builder()
            .room_id(roomId)
            .courseware_id(coursewareId)
            .page_id_list(pageIdList)
            .build()
        // The call's async result is awaited here, and only its page_map field is returned to the
        // caller.
        coursewareApi.getUploadPageAsync(
            request,
            NetworkConfig.defaultConfig
        ).await().page_map
    }
}
