package com.edu.classroom.room;

import com.edu.classroom.message.RoomMessageListener;
import com.edu.classroom.room.repo.RoomRepository;
import com.edu.classroom.room.statistics.RoomDataReporter;
import com.edu.classroom.room.statistics.RoomQualityReporter;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import edu.drariza.room.ClientType;
import java.util.Set;
import javax.inject.Provider;

/**
 * Written in the form dagger-compiler gives a factory.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomStatusControllerFactory implements Factory<RoomStatusController> {
  private final Provider<String> roomIdProvider;

  private final Provider<ClientType> clientTypeProvider;

  private final Provider<RoomMessageListener> messageManagerProvider;

  private final Provider<RoomRepository> repoProvider;

  private final Provider<RoomQualityReporter> reporterProvider;

  private final Provider<Set<RoomLifecycle>> roomLifecycleListenerProvider;

  private final Provider<RoomDataReporter> statisticsManagerProvider;

  public RoomStatusControllerFactory(Provider<String> roomIdProvider, Provider<ClientType> clientTypeProvider, Provider<RoomMessageListener> messageManagerProvider, Provider<RoomRepository> repoProvider, Provider<RoomQualityReporter> reporterProvider, Provider<Set<RoomLifecycle>> roomLifecycleListenerProvider, Provider<RoomDataReporter> statisticsManagerProvider) {
    this.roomIdProvider = roomIdProvider;
    this.clientTypeProvider = clientTypeProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.repoProvider = repoProvider;
    this.reporterProvider = reporterProvider;
    this.roomLifecycleListenerProvider = roomLifecycleListenerProvider;
    this.statisticsManagerProvider = statisticsManagerProvider;
  }

  @Override
  public RoomStatusController get() {
    RoomStatusController instance = newInstance(roomIdProvider.get(), clientTypeProvider.get(), messageManagerProvider.get());
    instance.repo = repoProvider.get();
    instance.reporter = reporterProvider.get();
    instance.roomLifecycleListener = roomLifecycleListenerProvider.get();
    instance.statisticsManager = statisticsManagerProvider.get();
    return instance;
  }

  public static RoomStatusControllerFactory create(Provider<String> roomIdProvider, Provider<ClientType> clientTypeProvider, Provider<RoomMessageListener> messageManagerProvider, Provider<RoomRepository> repoProvider, Provider<RoomQualityReporter> reporterProvider, Provider<Set<RoomLifecycle>> roomLifecycleListenerProvider, Provider<RoomDataReporter> statisticsManagerProvider) {
    return new RoomStatusControllerFactory(roomIdProvider, clientTypeProvider, messageManagerProvider, repoProvider, reporterProvider, roomLifecycleListenerProvider, statisticsManagerProvider);
  }

  public static RoomStatusController newInstance(String roomId, ClientType clientType, RoomMessageListener messageManager) {
    return new RoomStatusController(roomId, clientType, messageManager);
  }
}
