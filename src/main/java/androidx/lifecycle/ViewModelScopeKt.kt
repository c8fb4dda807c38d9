package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [CoroutineScope] tied to this ViewModel, stored as a closeable tag under [JOB_KEY].
 *
 * This scope is bound to
 * [Dispatchers.Main.immediate][kotlinx.coroutines.Dispatchers.Main]
 */
@Suppress("UNCHECKED_CAST")
public val ViewModel.viewModelScope: CoroutineScope
        get() {
            val scope: CoroutineScope? = this.getTag(JOB_KEY)
            if (scope != null) {
                return scope
            }
            // SupervisorJob keeps one failed child from cancelling the others. Two racing callers
            // both get whichever scope was stored first.
            return setTagIfAbsent(JOB_KEY,
                    CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate))
        }

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
