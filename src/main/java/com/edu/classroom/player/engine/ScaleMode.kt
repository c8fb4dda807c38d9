/*
 * Three ways the player can scale video onto its surface.
 */
package com.edu.classroom.player.engine

enum class ScaleMode {
    FILL,
    ASPECT_FILL,
    ASPECT_FIT
}
