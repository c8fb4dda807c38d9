/* Missing Dagger factory of com.android.clivia's ViewHolderModule (the layout-to-factory map), in the style of the
 * generated factories beside its callers. */
package com.android.clivia;

import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public final class ViewHolderMapFactory {
    private ViewHolderMapFactory() {
    }

    public static Map<Integer, ViewHolderFactory> create(Set<Pair<Integer, ViewHolderFactory>> set) {
        return Preconditions.checkNotNull(ViewHolderModule.INSTANCE.provideViewHolderFactories(set),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
