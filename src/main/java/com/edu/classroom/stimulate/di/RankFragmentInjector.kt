/*
 * Declares the injection entry point for StimulateRankFragment's dependencies.
 */
package com.edu.classroom.stimulate.di

import com.edu.classroom.stimulate.ui.StimulateRankFragment

interface RankFragmentInjector {

    fun injectRankFragment(fragment: StimulateRankFragment)
}
