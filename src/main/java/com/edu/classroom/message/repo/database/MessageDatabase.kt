/*
 * Gives access to two Room DAOs: one for stored messages and one for batch records kept per room
 * and user.
 */
package com.edu.classroom.message.repo.database

import com.edu.classroom.message.repo.database.dao.BatchDao
import com.edu.classroom.message.repo.database.dao.MessageDao

interface MessageDatabase {

  fun getMessageDao(): MessageDao

  fun getBatchDao(): BatchDao

}
