/*
 * Holds user supplier lambdas built through a DSL builder; only userId is required, and the label
 * and tag suppliers default to returning an empty string.
 */
package com.edu.classroom.base.user

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * 用户参数
 */
class UserParams private constructor(builder: UserParamsBuilder) {
    val userId: () -> String
    val labelSupplier: () -> String
    val tagSupplier: () -> String

    init {
        userId = builder.userId ?: throw UninitializedPropertyAccessException("lateinit property _userId has not been initialized")
        labelSupplier = builder.labelSupplier
        tagSupplier = builder.tagSupplier
    }


    @ClassroomConfigDsl
    class UserParamsBuilder {
        var userId: (() -> String)? = null
        var labelSupplier: () -> String = { "" }
        var tagSupplier: () -> String = { "" }

        fun build(): UserParams {
            // Fails here with IllegalArgumentException, so a build() call never reaches the
            // constructor's own null check.
            userId ?: throw IllegalArgumentException("userId is required")
            return UserParams(this)
        }
    }


}
