/*
 * Adds the student view-holder layout, paired with a factory built from the user state controller,
 * to a Dagger-provided set of layout-to-factory pairs.
 */
package com.edu.classroom.student.di

import com.android.clivia.ViewHolderFactory
import com.edu.android.daliketang.R
import com.edu.classroom.user.api.UserStateController
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
abstract class StudentViewHolderModule {

    companion object {
        @Provides
        @IntoSet
        fun provideViewHolder(
            userManager: UserStateController
        ): Pair<Int, ViewHolderFactory> {
            // The layout id is the key. The factory is this package's own ViewHolderFactory, not
            // the imported type named in the return signature.
            return R.layout.viewholder_rtc_student to com.edu.classroom.student.ViewHolderFactory(
                userManager
            )
        }
    }
}
