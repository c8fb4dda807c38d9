package com.edu.classroom.base.ui.fragment2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A component scoped to a ViewModelStoreOwner: made once by componentProvider and kept in the
 * owner's ViewModelStore (as a ValueHolder), so it survives configuration changes and goes with
 * the owner.
 */
class ScopedComponentDelegate<T>(
    private val owner: ViewModelStoreOwner,
    private val componentProvider: () -> T
) : Lazy<T> {

    private var cached: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (cached === UNSET) {
                val factory = object : ViewModelProvider.Factory {
                    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                        ValueHolder(componentProvider()) as VM
                }
                cached = ViewModelProvider(owner, factory)
                    .get(KEY_PREFIX + componentProvider.javaClass.name, ValueHolder::class.java).getValue()
            }
            return cached as T
        }

    override fun isInitialized(): Boolean = cached !== UNSET

    private companion object {
        val UNSET = Any()
        const val KEY_PREFIX = "scoped_component:"
    }
}
