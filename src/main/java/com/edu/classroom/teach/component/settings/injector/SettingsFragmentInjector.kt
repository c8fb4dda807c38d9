/*
 * Declares the hook that a dependency-injection component implements to fill a SettingsFragment's
 * injected members.
 */
package com.edu.classroom.teach.component.settings.injector

import com.edu.classroom.teach.component.settings.SettingsFragment

interface SettingsFragmentInjector {
    fun inject(fragment: SettingsFragment)
}
