package com.edu.android.delay.model

import com.google.gson.annotations.SerializedName

/**
 * The splash picture of the remote settings (setting "splash_image", JSON): what to show, its
 * size in pixels (0 when unknown) and where a tap on it leads.
 */
data class SplashImage(
    @SerializedName(value = "image_url", alternate = ["imageUrl", "url"])
    val imageUrl: String? = null,
    @SerializedName(value = "click_url", alternate = ["clickUrl", "schema"])
    val clickUrl: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0
)
