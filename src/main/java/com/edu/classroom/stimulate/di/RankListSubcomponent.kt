/*
 * Dagger subcomponent that injects StimulateRankListFragment. Its builder takes the fragment and
 * an AwardCurrency as bound instances. Both are non-null, so both must be set before build() will
 * create the component.
 */
package com.edu.classroom.stimulate.di

import com.edu.classroom.base.di.ChildFragmentScope
import com.edu.classroom.stimulate.ui.StimulateRankListFragment
import dagger.BindsInstance
import dagger.Subcomponent
import edu.drariza.common.AwardCurrency
import javax.inject.Named

@ChildFragmentScope
@Subcomponent
interface RankListSubcomponent {

    fun inject(rankListFragment: StimulateRankListFragment)

    @Subcomponent.Builder
    interface RankListSubcomponentBuilder {
        @BindsInstance
        fun bindFragment(fragment: StimulateRankListFragment): RankListSubcomponentBuilder

        @BindsInstance
        fun bindAwardCurrency(@Named awardCurrency: AwardCurrency): RankListSubcomponentBuilder

        fun build(): RankListSubcomponent
    }
}
