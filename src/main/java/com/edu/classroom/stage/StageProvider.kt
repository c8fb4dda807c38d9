/*
 * Injectable class annotated ClassroomScope, with no constructor parameters or members.
 */
package com.edu.classroom.stage

import com.edu.classroom.base.di.ClassroomScope
import javax.inject.Inject

@ClassroomScope
class StageProvider @Inject constructor()
