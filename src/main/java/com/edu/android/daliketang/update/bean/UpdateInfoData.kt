/*
 * Holds one update-check result as seventeen read-only values, and can be built field by field
 * from a Data object.
 */
package com.edu.android.daliketang.update.bean

/**
 * Being a data class, equals, hashCode, toString and copy cover all seventeen properties; the
 * flag-like fields are plain Int values, not Boolean.
 */
data class UpdateInfoData(
    val already_download_tips: String,
    val download_url: String,
    val force_update: Int,
    val inhouse: Int,
    val latency: Int,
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
) {
    /**
     * Arguments are passed by position, so their order must match the primary constructor exactly;
     * swapping two String or two Int arguments would still compile but silently put values in the
     * wrong fields.
     */
    constructor(data: Data) : this(
        data.already_download_tips,
        data.download_url,
        data.force_update,
        data.inhouse,
        data.latency,
        data.market_update_enable,
        data.md5,
        data.official,
        data.pre_download,
        data.pre_download_max_wait_seconds,
        data.real_version_code,
        data.real_version_name,
        data.tip_version_code,
        data.tip_version_name,
        data.title,
        data.verbose_name,
        data.whats_new
    )
}
