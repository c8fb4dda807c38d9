/*
 * Holds a process-wide Clivia instance set through initialize(), carrying the executor chosen in
 * Builder; build() falls back to a two-thread pool when no executor was set.
 */
package com.android.clivia

import android.annotation.SuppressLint
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Clivia private constructor(builder: Builder) {
    companion object {
        private lateinit var clivia: Clivia

        @JvmStatic
        fun initialize(clivia: Clivia) {
            // A second call only logs a warning and still replaces the stored instance.
            if (this::clivia.isInitialized) {
                Log.w("Clivia", "Clivia has already initialized.")
            }
            this.clivia = clivia
        }

        /**
         * Reading before initialize() throws, since the lateinit field is still unset.
         */
        @JvmStatic
        fun getInstance() = clivia
    }

    val executor = builder.diffExecutor

    class Builder {
        lateinit var diffExecutor: Executor

        fun setExecutor(executor: Executor): Builder {
            this.diffExecutor = executor
            return this
        }

        @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
        fun build(): Clivia {
            if (!this::diffExecutor.isInitialized) {
                diffExecutor = Executors.newFixedThreadPool(2)
            }
            return Clivia(this)
        }
    }
}
