/*
 * Immutable value with stimulate and user ids, an EnimoType, an optional name, and combo, gold and
 * diamond counts. Equality compares all seven fields.
 */
package com.edu.classroom

import com.meituan.robust.ChangeQuickRedirect
import edu.drariza.stimulate.StimulateMessage

data class  StimulateAnimData(
    val stimulateId: String,
    val userId: String,
    val type: StimulateMessage.EnimoType,
    val name: String?,
    val honerComboCnt: Int,
    val goldCnt: Int,
    val diamondCnt: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
