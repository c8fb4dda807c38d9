/*
 * Registers two layout-to-factory pairs in a Dagger multibound set, so a consumer can find the
 * view holder factory for each avatar layout ID.
 */
package com.edu.classroom.signin.di

import com.android.clivia.ViewHolderFactory
import com.edu.android.daliketang.R
import com.edu.classroom.signin.holder.CounterViewHolderFactory
import com.edu.classroom.signin.holder.ViewHolderFactory as SimpleAvatarViewHolderFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class AvatarItemModule {

    companion object AvatarItemProviders {

        /**
         * IntoSet adds this pair to the shared Set<Pair<Int, ViewHolderFactory>>. The provider
         * below adds a second pair with a different layout.
         */
        @Provides
        @IntoSet
        fun provideSimpleAvatarItem(): Pair<Int, ViewHolderFactory> =
                R.layout.student_live_simple_avater_item to SimpleAvatarViewHolderFactory()

        @Provides
        @IntoSet
        fun provideAvatarItem(): Pair<Int, ViewHolderFactory> =
                R.layout.student_live_avater_item to CounterViewHolderFactory()

    }

}
