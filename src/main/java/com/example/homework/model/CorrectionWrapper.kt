/*
 * Pairs an optional correction id with its optional correction info.
 */
package com.example.homework.model

import belbevio.CorrectionInfo

class CorrectionWrapper(val correctionId: Long?, val correctionInfo: CorrectionInfo?) {
}
