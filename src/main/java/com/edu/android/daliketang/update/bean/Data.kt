/*
 * Holds the update payload's data fields; flag-like values such as force_update and pre_download
 * are typed Int, not Boolean.
 */
package com.edu.android.daliketang.update.bean

/**
 * Every property is non-null, so each value must be supplied to build an instance.
 */
data class Data(
    val already_download_tips: String,
    val download_url: String,
    val force_update: Int,
    val inhouse: Int,
    val latency: Int,
    val market_update: MarketUpdate,
    val market_update_enable: Int,
    val md5: String,
    val official: Int,
    val pre_download: Int,
    val pre_download_max_wait_seconds: Int,
    val real_version_code: Int,
    val real_version_name: String,
    val tip_version_code: Int,
    val tip_version_name: String,
    val title: String,
    val verbose_name: String,
    val whats_new: String
)
