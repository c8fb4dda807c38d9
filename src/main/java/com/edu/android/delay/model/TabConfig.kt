package com.edu.android.delay.model

import com.google.gson.annotations.SerializedName

/**
 * One main-screen tab of the remote settings (setting "tab_config", a JSON array), in display
 * order; name is the tab's key, e.g. "learning_tab" or "my_tab".
 */
data class TabConfig(
    @SerializedName(value = "name", alternate = ["tab_name"])
    val name: String? = null
)
