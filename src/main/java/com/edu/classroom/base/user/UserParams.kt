package com.edu.classroom.base.user

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * 用户参数
 */
class UserParams private constructor(builder: UserParamsBuilder) {
    val userId: () -> String
    val labelSupplier: () -> String
    val tagSupplier: () -> String

    /**
     * The suppliers are stored, not called, so each call to userId, labelSupplier or tagSupplier
     * runs the builder's block again and may return a new value.
     */
    init {
        userId = builder.getUserId()
        labelSupplier = builder.getLabelSupplier()
        tagSupplier = builder.getTagSupplier()
    }


    @ClassroomConfigDsl
    class UserParamsBuilder {
        private var userId: (() -> String)? = null
        /**
         * Label and tag are optional and default to suppliers of an empty string.
         */
        private var labelSupplier: () -> String = { "" }
        private var tagSupplier: () -> String = { "" }

        fun getUserId(): () -> String {
            return userId ?: throw UninitializedPropertyAccessException("lateinit property _userId has not been initialized")
        }

        fun getLabelSupplier(): () -> String = labelSupplier

        fun getTagSupplier(): () -> String = tagSupplier

        fun setUserId(block: () -> String) {
            this.userId = block
        }

        fun setLabelSupplier(block: () -> String) {
            this.labelSupplier = block
        }

        fun setTagSupplier(block: () -> String) {
            this.tagSupplier = block
        }

        fun build(): UserParams {
            // This check runs before the constructor, so a missing userId fails here with
            // IllegalArgumentException.
            userId ?: throw IllegalArgumentException("userId is required")
            return UserParams(this)
        }
    }


}
