/*
 * Declares five states, with no behaviour or ordering attached.
 */
package com.edu.classroom.stimulate.ui.state

enum class StimulateState {
    IDLE, SHOW, HOlD, COMBO, HIDE
}
