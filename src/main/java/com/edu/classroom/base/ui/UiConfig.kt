/*
 * Holds a process-wide set of five UI services, built once through Builder and then registered
 * with init. Builder collects optional values, and build() fills every unset slot with a default
 * implementation before calling the private constructor, which reads each slot through the getters
 * that throw on an unset slot. The companion keeps the single registered instance: init succeeds
 * only once, and get, requireInstance and the instance property all throw until it has run. Every
 * method first offers its call to PatchProxy through its class's changeRedirect field.
 */
package com.edu.classroom.base.ui

import com.edu.classroom.base.font.FontConfig
import com.edu.classroom.base.font.FontConfigImpl
import com.edu.classroom.base.ui.dialog.CommonDialogFactory
import com.edu.classroom.base.ui.dialog.DialogFactory
import com.edu.classroom.base.ui.dialog2.DialogListener
import com.edu.classroom.base.ui.dialog2.EmptyDialogListener
import com.edu.classroom.base.ui.eyeshield.EyeShield
import com.edu.classroom.base.ui.eyeshield.EyeShieldImpl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UiConfig private constructor(builder: Builder) {

    /**
     * These initializers run in declaration order and read the builder's getters, which throw
     * UninitializedPropertyAccessException for any unset slot; going through build() avoids that
     * because it fills every slot first.
     */
    val toast: Toaster = builder.getToast()
    val dialog: DialogFactory = builder.getDialog()
    val eyeShield: EyeShield = builder.getEyeShield()
    val fontSupport: FontConfig = builder.getFontSupport()
    val dialogVisibleListener: DialogListener = builder.getDialogVisibleListener()

    /**
     * Mutable collector whose setters return this so calls can be chained; calling the same setter
     * again replaces the earlier value.
     */
    class Builder {
        private var toast: Toaster? = null
        private var dialog: DialogFactory? = null
        private var eyeShield: EyeShield? = null
        private var fontSupport: FontConfig? = null
        private var dialogVisibleListener: DialogListener? = null

        // Returns the stored toaster or throws UninitializedPropertyAccessException naming
        // 'toast'; the other four getters follow the same pattern with their own names.
        fun getToast(): Toaster {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4833)
            if (proxyResult.isSupported) {
                return proxyResult.result as Toaster

            }
            toast?.let {
                return it
            }
            throw UninitializedPropertyAccessException("toast")
        }

        fun getDialog(): DialogFactory {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4835)
            if (proxyResult.isSupported) {
                return proxyResult.result as DialogFactory

            }
            dialog?.let { return it }
            throw UninitializedPropertyAccessException("dialog")
        }

        fun getEyeShield(): EyeShield {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4837)
            if (proxyResult.isSupported) {
                return proxyResult.result as EyeShield

            }
            eyeShield?.let { return it }
            throw UninitializedPropertyAccessException("eyeShield")
        }

        fun getFontSupport(): FontConfig {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4839)
            if (proxyResult.isSupported) {
                return proxyResult.result as FontConfig

            }
            fontSupport?.let { return it }
            throw UninitializedPropertyAccessException("fontSupport")
        }

        fun getDialogVisibleListener(): DialogListener {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4841)
            if (proxyResult.isSupported) {
                return proxyResult.result as DialogListener

            }
            dialogVisibleListener?.let { return it }
            throw UninitializedPropertyAccessException("dialogVisibleListener")
        }

        // Setters accept only non-null values, so a slot can be filled or replaced but never
        // cleared back to null.
        fun setToast(toast: Toaster): Builder {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(toast), this, changeRedirect, false, 4843)
            if (proxyResult.isSupported) {
                return proxyResult.result as Builder

            }
            this.toast = toast
            return this
        }

        fun setDialog(dialog: DialogFactory): Builder {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(dialog), this, changeRedirect, false, 4844)
            if (proxyResult.isSupported) {
                return proxyResult.result as Builder

            }
            this.dialog = dialog
            return this
        }

        fun setEyeShield(eyeShield: EyeShield): Builder {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(eyeShield), this, changeRedirect, false, 4845)
            if (proxyResult.isSupported) {
                return proxyResult.result as Builder

            }
            this.eyeShield = eyeShield
            return this
        }

        fun setFontSupport(fontSupport: FontConfig): Builder {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(fontSupport), this, changeRedirect, false, 4846)
            if (proxyResult.isSupported) {
                return proxyResult.result as Builder

            }
            this.fontSupport = fontSupport
            return this
        }

        fun setDialogVisibleListener(dialogVisibleListener: DialogListener): Builder {
            val proxyResult = PatchProxy.proxy(arrayOf<Any>(dialogVisibleListener), this, changeRedirect, false, 4847)
            if (proxyResult.isSupported) {
                return proxyResult.result as Builder

            }
            this.dialogVisibleListener = dialogVisibleListener
            return this
        }

        // Defaults go only into slots that are still null, so explicit setters win:
        // setToast(custom).build() keeps custom and gets CommonDialogFactory, EyeShieldImpl,
        // FontConfigImpl and EmptyDialogListener for the rest. Because the defaults are written
        // into the builder itself, a second build() on the same builder reuses those same default
        // objects.
        fun build(): UiConfig {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4848)
            if (proxyResult.isSupported) {
                return proxyResult.result as UiConfig

            }
            if (this.toast == null) {
                this.toast = ToasterImpl()
            }

            if (this.dialog == null) {
                this.dialog = CommonDialogFactory()
            }

            if (this.eyeShield == null) {
                this.eyeShield = EyeShieldImpl()
            }

            if (this.fontSupport == null) {
                this.fontSupport = FontConfigImpl()
            }

            if (this.dialogVisibleListener == null) {
                this.dialogVisibleListener = EmptyDialogListener()
            }

            // Must come after the default filling, since the constructor reads every slot through
            // the throwing getters.
            return UiConfig(this)
        }

        companion object {

            @JvmField
            var changeRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {

        @JvmField
        var changeRedirect: ChangeQuickRedirect? = null

        /**
         * Set only by init and stays null until then.
         */
        private var config: UiConfig? = null
        /**
         * Becomes true on the first init and is never reset, so it blocks a second registration
         * and also any read made before registration.
         */
        private var inited = false

        /** Reads through get(); assigning goes through init(). */
        @JvmStatic
        var instance: UiConfig
            get() = get()
            set(value) = init(value)

        /**
         * Gives the same result as get(), so it also throws RuntimeException until init has run.
         */
        @JvmStatic
        fun requireInstance(): UiConfig {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeRedirect, true, 4832)
            if (proxyResult.isSupported) {
                return proxyResult.result as UiConfig

            }
            return get()
        }

        /**
         * Throws RuntimeException on any second call, even with the same config, so assigning the
         * instance property can likewise succeed only once.
         */
        @JvmStatic
        fun init(config: UiConfig) {
            if (PatchProxy.proxy(arrayOf<Any>(config), this, changeRedirect, false, 4864).isSupported) {
                return
            }
            if (inited) {
                throw RuntimeException("UiConfig has inited")
            }
            inited = true
            this.config = config
        }

        @JvmStatic
        fun get(): UiConfig {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeRedirect, false, 4865)
            if (proxyResult.isSupported) {
                return proxyResult.result as UiConfig

            }
            // Checks inited rather than config; since init only stores a non-null config, config!!
            // cannot fail once inited is true.
            if (!inited) {
                throw RuntimeException("Classroom has not inited")
            } else {
                return config!!
            }
        }
    }
}
