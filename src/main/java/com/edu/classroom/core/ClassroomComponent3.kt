/*
 * Declares the Dagger graph for one classroom session: a caller gets the Builder, passes the
 * shared BaseComponent and four plain values, calls build(), and then reads session services from
 * the properties. Bindings under @ClassroomScope belong to one built component, so each build()
 * gives a fresh set of scoped instances, while repeated reads on one component share them.
 * Compared with ClassroomLiveComponent, it also exposes signinApi, feedbackApi and
 * announcementApi, and it has no syncVideoManager.
 */
package com.edu.classroom.core

import com.edu.classroom.RoomMessageSender
import com.edu.classroom.RotateStageAware
import com.edu.classroom.RoomSettingsProvider
import com.edu.classroom.TextureViewPublisher
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.board.BoardCallback
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.classvideo.api.MediaStateSource
import com.edu.classroom.courseware.api.CoursewareApi2
import com.edu.classroom.feedback.submit.FeedbackProvider
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.message.MessageBus
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.playback.control.StimulateListener
import com.edu.classroom.quiz.api.QuizViewModel
import com.edu.classroom.room.RoomSession2
import com.edu.classroom.rtc.api.RtcEngine2
import com.edu.classroom.signin.store.SignStateStore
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
interface ClassroomComponent3 {

    val roomMode: ClassroomType
    val clientType: ClientType
    val roomRepository: RoomSession2
    val messageManager: MessageBus
    val pageApi: PageDataProvider
    val quizApi: QuizViewModel
    val coursewareApi: CoursewareApi2
    val classVideoApi: MediaStateSource
    val signinApi: SignStateStore
    val boardManager: BoardCallback
    val imApi: ImManager
    val darkToolApi: DarkStatusSource
    val stimulateApi: StimulateChannel
    val stimulateRecordApi: StimulateAction
    val userApi: UserStateController
    val handUpApi: HandUpManager
    val handUpManager: HandUpController
    val classroomContext: TextureViewPublisher
    val rtcApi: RtcEngine2
    val launchParams: RotateStageAware
    val injectionParams: RoomSettingsProvider
    val guidanceApi: StimulateListener
    val feedbackApi: FeedbackProvider
    val voteApi: VoteActions
    val buzzerApi: BuzzerManager
    val announcementApi: GroupAuthSource
    val classroomManager: RoomMessageSender

    @Component.Builder
    interface Builder {
        fun setDiModule(diModule: BaseComponent): Builder

        @BindsInstance
        fun setClassroomType(classroomType: ClassroomType): Builder

        @BindsInstance
        fun setClientType(clientType: ClientType): Builder

        @BindsInstance
        fun setAppId(@Named("appId") appId: String): Builder

        @BindsInstance
        fun setAppKey(@Named("appKey") appKey: String): Builder

        fun build(): ClassroomComponent3
    }
}
