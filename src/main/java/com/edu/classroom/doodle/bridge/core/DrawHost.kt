package com.edu.classroom.doodle.bridge.core

import com.edu.classroom.doodle.bridge.DataBridge
import com.edu.classroom.doodle.bridge.SendBridge
import com.edu.classroom.doodle.bridge.TouchBridge

/**
 * The board view as seen by its drawing parts: one object serves the touch, data and send bridges,
 * so shapes and strokes reach the view size, the draw canvases and the send session through it.
 */
interface DrawHost : TouchBridge, DataBridge, SendBridge
