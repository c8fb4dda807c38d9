/*
 * Single-method contract for anything that can be told to dismiss.
 */
package com.edu.classroom

interface Dismissable {

    fun dismiss()
}
