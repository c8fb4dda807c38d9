/*
 * Contract for an action object that runs through a single argument-free execute call.
 */
package com.edu.classroom.stimulate.common

interface StimulateAction {

    fun execute()

}
