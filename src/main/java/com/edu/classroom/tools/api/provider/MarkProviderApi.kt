/*
 * Ties the mark provider to the room lifecycle without adding members.
 */
package com.edu.classroom.tools.api.provider

import com.edu.classroom.room.RoomLifecycle

interface MarkProviderApi : RoomLifecycle
