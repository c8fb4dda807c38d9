/*
 * Declares the Dagger component for the live student screen, kept in ClassroomUiScope and drawing
 * bindings from BaseComponent and ClassroomComponent3. Besides injecting StudentLiveFragment, it
 * extends the feedback, sign-in, live mask, live vote and shared teaching-UI interfaces. The built
 * component can therefore be passed wherever any of those types is expected.
 */
package com.edu.classroom.teach.di

import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.core.ClassroomComponent3
import com.edu.classroom.feedback.ui.FeedbackDialogListener
import com.edu.classroom.signin.di.StudentLiveSignInInjector
import com.edu.classroom.teach.StudentLiveFragment
import com.edu.classroom.teach.component.mask.listener.LiveMaskListener
import com.edu.classroom.vote.ui.callback.LiveVoteCallback
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomComponent3::class])
interface StudentLiveComponent :FeedbackDialogListener, StudentLiveSignInInjector,
    TeachUiComponent,
    LiveMaskListener,
    LiveVoteCallback{

    fun inject(fragment: StudentLiveFragment)

    /**
     * Every setter must be called before build, or Dagger's generated build throws. The two
     * strings become injectable under the names "roomId" and "userId".
     */
    @Component.Builder
    interface StudentLiveComponentBuilder {

        fun setBaseDependency(base: BaseComponent): StudentLiveComponentBuilder

        fun setCoreDependency(core: ClassroomComponent3): StudentLiveComponentBuilder

        @BindsInstance
        fun setRoomId(@Named("roomId") roomId: String): StudentLiveComponentBuilder

        @BindsInstance
        fun setUserId(@Named("userId") userId: String): StudentLiveComponentBuilder

        fun build(): StudentLiveComponent
    }

}
