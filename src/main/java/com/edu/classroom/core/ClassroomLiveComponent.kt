/*
 * Declares the Dagger graph for a session that needs SyncVideoManager. It uses the same Builder
 * contract as ClassroomComponent3: a BaseComponent through setDiModule, plus the classroom type,
 * the client type and the @Named appId and appKey strings. Apart from syncVideoManager, it exposes
 * a subset of that component's properties and leaves out signinApi, feedbackApi and
 * announcementApi. Each build() produces its own set of @ClassroomScope instances, which are
 * shared across reads on that component.
 */
package com.edu.classroom.core

import com.edu.classroom.RoomMessageSender
import com.edu.classroom.RotateStageAware
import com.edu.classroom.RoomSettingsProvider
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardCallback
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.classvideo.api.MediaStateSource
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.message.MessageBus
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.playback.SyncVideoManager
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.quiz.api.QuizViewModel
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.stimulate.common.StimulateAction
import com.edu.classroom.stimulate.common.StimulateChannel
import com.edu.classroom.tools.dark.state.DarkStatusSource
import com.edu.classroom.tools.handup.api.HandUpManager
import com.edu.classroom.tools.handup.controller.HandUpController
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.vote.presenter.VoteActions
import dagger.BindsInstance
import dagger.Component
import edu.drariza.room.ClientType
import javax.inject.Named

@Component
@ClassroomScope
interface ClassroomLiveComponent {
    val pageApi: PageDataProvider
    val roomRepository: RoomSession2
    val classVideoApi: MediaStateSource
    val messageManager: MessageBus
    val boardManager: BoardCallback
    val coursewareApi: CoursewareApi2
    /**
     * Only this component exposes syncVideoManager, so code that needs it must be given a
     * ClassroomLiveComponent, not a ClassroomComponent3.
     */
    val syncVideoManager: SyncVideoManager
    val injectionParams: RoomSettingsProvider
    val guidanceApi: StimulateListener
    val userApi: UserStateController
    val handUpApi: HandUpManager
    val handUpManager: HandUpController
    val quizApi: QuizViewModel
    val darkToolApi: DarkStatusSource
    val launchParams: RotateStageAware
    val classroomContext: TextureViewPublisher
    val rtcApi: RtcEngine2
    val imApi: ImManager
    val voteApi: VoteActions
    val buzzerApi: BuzzerManager
    val stimulateApi: StimulateChannel
    val stimulateRecordApi: StimulateAction
    val classroomManager: RoomMessageSender
    /**
     * These two properties return exactly the values passed to setClassroomType and setClientType.
     */
    val roomMode: ClassroomType
    val clientType: ClientType

    @Component.Builder
    interface Builder {
        fun build(): ClassroomLiveComponent

        fun setDiModule(diModule: BaseComponent): Builder

        @BindsInstance
        fun setClassroomType(classroomType: ClassroomType): Builder

        @BindsInstance
        fun setClientType(clientType: ClientType): Builder

        @BindsInstance
        fun setAppId(@Named("appId") appId: String): Builder

        @BindsInstance
        fun setAppKey(@Named("appKey") appKey: String): Builder
    }
}
