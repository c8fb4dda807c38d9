/*
 * A negative gold or diamond count leaves that reward image unreplaced.
 */
package com.edu.classroom.stimulate.ui.honor

data class StimulateHonorInfo(
        val comboCount: Int,
        val goldCnt: Int,
        val diamondCnt: Int)
