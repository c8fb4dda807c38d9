/*
 * Dagger module that adds one layout-to-view-holder-factory pair to a set, so the rank item layout
 * can be rendered by its factory.
 */
package com.edu.classroom.stimulate.di

import com.edu.android.daliketang.R
import com.edu.classroom.stimulate.ui.adapter.RankItemViewHolderFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
internal abstract class StimulateModule {

    internal companion object RankItemModule {
        // Registers the rank item layout with its view holder factory
        @Provides
        @IntoSet
        fun provideRankItem(): Pair<Int, com.android.clivia.ViewHolderFactory> {
            // The provider has no scope, so every request for the set builds a new factory.
            return R.layout.stimulate_rank_view_item_layout to RankItemViewHolderFactory()
        }
    }
}
