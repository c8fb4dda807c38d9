/*
 * Declares the injection entry point for StimulateReceiveSelfFragment's dependencies.
 */
package com.edu.classroom.stimulate.di

import com.edu.classroom.stimulate.ui.StimulateReceiveSelfFragment

interface ReceiveSelfInjector {

    fun inject(fragment: StimulateReceiveSelfFragment)
}
