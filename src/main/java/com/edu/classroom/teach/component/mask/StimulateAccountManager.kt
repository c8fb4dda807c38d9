/*
 * Supplies account counts: start begins filling accountInfo using the given scope, and stop ends
 * it.
 */
package com.edu.classroom.teach.component.mask

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

interface StimulateAccountManager {
    val accountInfo: LiveData<StimulateAccountInfo>

    fun start(scope: CoroutineScope)
    fun stop()
}
