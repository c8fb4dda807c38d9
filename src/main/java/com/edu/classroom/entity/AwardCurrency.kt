/*
 * Maps integer currency codes from award data to enum constants, sending any unrecognised code to
 * AwardCurrencyUnknown.
 */
package com.edu.classroom.entity

enum class AwardCurrency(private val value: Int) {
    AwardCurrencyUnknown(0),
    /** 金色代金币 */
    AwardCurrencyGold(1),
    /** 钻石代金币 */
    AwardCurrencyDiamond(2);

    companion object {
        /**
         * For example, 2 gives AwardCurrencyDiamond and 7 gives AwardCurrencyUnknown.
         */
        fun fromValue(value: Int) = when (value) {
            1 -> AwardCurrencyGold
            2 -> AwardCurrencyDiamond
            else -> AwardCurrencyUnknown
        }
    }
}
