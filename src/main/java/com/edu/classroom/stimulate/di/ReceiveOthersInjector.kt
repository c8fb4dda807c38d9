/*
 * Declares the injection entry point for StimulateReceiveOthersFragment's dependencies.
 */
package com.edu.classroom.stimulate.di

import com.edu.classroom.stimulate.ui.StimulateReceiveOthersFragment

interface ReceiveOthersInjector {

    fun inject(fragment: StimulateReceiveOthersFragment)
}
