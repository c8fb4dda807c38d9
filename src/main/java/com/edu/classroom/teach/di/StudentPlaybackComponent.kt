/*
 * Declares the Dagger component for the playback student screen, kept in ClassroomUiScope and
 * depending on BaseComponent and ClassroomLiveComponent. It injects StudentPlaybackFragment and
 * extends TeachUiComponent with the playback mask and vote callbacks, where the live component
 * uses the live variants plus feedback and sign-in.
 */
package com.edu.classroom.teach.di

import com.edu.classroom.base.di.BaseComponent
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.core.ClassroomLiveComponent
import com.edu.classroom.teach.StudentPlaybackFragment
import com.edu.classroom.teach.component.mask.listener.PlaybackMaskListener
import com.edu.classroom.vote.ui.callback.PlaybackVoteCallback
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named

@ClassroomUiScope
@Component(dependencies = [BaseComponent::class, ClassroomLiveComponent::class])
interface StudentPlaybackComponent : TeachUiComponent,PlaybackMaskListener,PlaybackVoteCallback {

    fun inject(fragment: StudentPlaybackFragment)

    /**
     * Has the same contract as the live builder: all four setters are required before build, and
     * the ids are bound as "roomId" and "userId".
     */
    @Component.Builder
    interface StudentPlaybackComponentBuilder {

        fun setBaseDependency(base: BaseComponent): StudentPlaybackComponentBuilder

        fun setCoreDependency(core: ClassroomLiveComponent): StudentPlaybackComponentBuilder

        @BindsInstance
        fun setRoomId(@Named("roomId") roomId: String): StudentPlaybackComponentBuilder

        @BindsInstance
        fun setUserId(@Named("userId") userId: String): StudentPlaybackComponentBuilder

        fun build(): StudentPlaybackComponent
    }

}
