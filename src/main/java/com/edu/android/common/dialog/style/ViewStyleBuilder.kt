/*
 * Holds one nullable field for each ViewStyle constructor parameter, each starting as null, which
 * ViewStyle's apply() treats as leaving that setting unchanged.
 */
package com.edu.android.common.dialog.style

import android.graphics.drawable.Drawable

/**
 * 用于构建 ViewStyle 的 Builder 类
 */
open class ViewStyleBuilder {
    var backgroundRes: Int? = null
        private set
    /**
     * Only this field and onClick have public setters; the others use private set, so not even
     * subclasses can assign them.
     */
    var background: Drawable? = null
    var enabled: Boolean? = null
        private set
    var visibility: Int? = null
        private set
    var paddingAll: Int? = null
        private set
    var paddingLeft: Int? = null
        private set
    var paddingTop: Int? = null
        private set
    var paddingRight: Int? = null
        private set
    var paddingBottom: Int? = null
        private set
    var marginAll: Int? = null
        private set
    var marginLeft: Int? = null
        private set
    var marginTop: Int? = null
        private set
    var marginRight: Int? = null
        private set
    var marginBottom: Int? = null
        private set
    var onClick: (() -> Unit)? = null
}
