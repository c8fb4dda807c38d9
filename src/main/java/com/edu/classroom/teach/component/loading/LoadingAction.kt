/*
 * Pairs a label with the action to run for it.
 */
package com.edu.classroom.teach.component.loading

class LoadingAction(
        val text: String,
        val runnable: () -> Unit
)
