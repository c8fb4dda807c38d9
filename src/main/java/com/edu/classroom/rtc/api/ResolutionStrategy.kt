/*
 * Lists the two strategies a caller can pass with a resolution.
 */
package com.edu.classroom.rtc.api

enum class ResolutionStrategy {
    MAINTAIN_QUALITY, MAINTAIN_FRAMERATE
}
