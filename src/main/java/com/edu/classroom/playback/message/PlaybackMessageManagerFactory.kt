/*
 * Contract for building a message manager from a repository, a message data source and a
 * dispatcher that the caller supplies.
 */
package com.edu.classroom.playback.message

import com.edu.classroom.playback.repository.PlaybackRepository
import com.edu.classroom.playback.repository.datasource.MessageDataSource

interface PlaybackMessageManagerFactory {
  fun create(
    repository: PlaybackRepository,
    dataSource: MessageDataSource,
    dispatcher: MessageDispatcher,
  ): PlaybackMessageManager
}
