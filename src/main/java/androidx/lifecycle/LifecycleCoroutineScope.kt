/*
 * Abstract coroutine scope type with no members beyond CoroutineScope's own.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope: CoroutineScope
