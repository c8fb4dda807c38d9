/*
 * Acts as a coroutine scope for courseware camera work whose context is that of a private
 * MainScope, so coroutines launched on it run on the main dispatcher under a supervisor job.
 */
package com.edu.classroom.courseware.camera

import android.content.Context
import androidx.annotation.RequiresApi
import com.edu.classroom.page.api.PageApiMarker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.coroutines.CoroutineContext

@RequiresApi
class CoursewareScope @Inject constructor() : CoroutineScope {
    private val scope = MainScope()

    /**
     * This field is injected after the constructor runs, so it must not be read during
     * construction.
     */
    @Inject
    lateinit var pageApi: PageApiMarker

    @Inject
    lateinit var context: Context

    private val helper by lazy { CameraController(this.context) }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
