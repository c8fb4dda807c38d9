/*
 * Dagger module gathering (layout id, factory) pairs from a multibound set into the map
 * DiffItemAdapter consumes.
 */
package com.android.clivia

import com.edu.android.daliketang.R
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

@Module
object ViewHolderModule {
    @Provides
    fun provideViewHolderFactories(
        set: Set<@JvmSuppressWildcards Pair<Int, ViewHolderFactory>>
    ): Map<Int, ViewHolderFactory> {
        val map = mutableMapOf<Int, ViewHolderFactory>()
        // Duplicate layout ids overwrite each other, so whichever pair is iterated last wins.
        set.forEach {
            map[it.first] = it.second
        }
        return map
    }

    @IntoSet
    @Provides
    fun provideViewHolderEntry(): Pair<Int, ViewHolderFactory> {
        return Pair(R.layout.viewholder_placeholder, PlaceholderViewHolderFactory())
    }
}
