/* Missing Dagger factory of com.android.clivia's ViewHolderModule (the placeholder view-holder entry), in the style
 * of the generated factories beside its callers. */
package com.android.clivia;

import dagger.internal.Preconditions;

import kotlin.Pair;

public final class DefaultPairProvider {
    private DefaultPairProvider() {
    }

    public static Pair<Integer, ViewHolderFactory> providePair() {
        return Preconditions.checkNotNull(ViewHolderModule.INSTANCE.provideViewHolderEntry(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
