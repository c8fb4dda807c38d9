/*
 * Callback that receives ImState values; ImManager holds one as its nullable listener.
 */
package com.edu.classroom.im.api

interface ImStateListener {
    fun onState(state: ImState)
}
