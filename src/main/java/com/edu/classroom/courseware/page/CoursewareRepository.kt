/*
 * Data source for a room's courseware: an Observable fetch of the room's courseware and a
 * suspending lookup returning a map of pages.
 */
package com.edu.classroom.courseware.page

import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.Page
import io.reactivex.Observable

interface CoursewareRepository {
    fun getRoomCourseware(roomId: String): Observable<GetRoomCoursewareResponse>

    suspend fun getPageMap(roomId: String, coursewareId: String, pageIdList: List<String>): Map<String, Page>
}
