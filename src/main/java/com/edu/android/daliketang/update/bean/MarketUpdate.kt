/*
 * Groups the three market-update strings that Data holds as market_update.
 */
package com.edu.android.daliketang.update.bean

data class MarketUpdate(
    val market_update_intent_tips: String,
    val market_update_intent_url: String,
    val market_update_package: String
)
