/*
 * Marker lifecycle type for ballot components that take part in room enter and exit.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.room.RoomLifecycle

interface BallotLifecycle : RoomLifecycle
