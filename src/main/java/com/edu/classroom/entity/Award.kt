/*
 * Gson-mapped award amount, with the raw currency code turned into an AwardCurrency on request.
 */
package com.edu.classroom.entity

import com.google.gson.annotations.SerializedName

data class Award(
    /** 货币 Type: AwardCurrency */
    @SerializedName("currency")
    private val currency: Int? = 0,
    /** 数量 */
    @SerializedName("number")
    val number: Int? = 0
) {
    fun getCurrencyType(): AwardCurrency {
        // A null currency becomes 0, which gives AwardCurrencyUnknown.
        return AwardCurrency.fromValue(currency ?: 0)
    }
}
