/*
 * Dependency-injection factory for MessageRepositoryImpl, using both constructor and field
 * injection. get() passes the room id, user id and network fetcher to the constructor, then
 * assigns the DAO, database fetcher, client and listener set to the new object's fields. Each
 * get() asks every provider again, so each instance receives whatever the providers return at that
 * moment.
 */
package com.edu.classroom.message.repo.store;

import com.edu.classroom.base.network.RetrofitClient;
import com.edu.classroom.message.ChannelMessageListener;
import com.edu.classroom.message.repo.database.dao.MessageDao;
import com.edu.classroom.message.repo.fetcher.MessageNetworkFetcher;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class MessageRepositoryFactory implements Factory<MessageRepositoryImpl> {
  // The two String providers are told apart only by position: the first gives the room id and the
  // second the user id.
  private final Provider<String> roomIdProvider;

  private final Provider<String> userIdProvider;

  private final Provider<MessageNetworkFetcher> messageNetworkFetcherProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<RoomMessageFetcher> messageDbFetcherProvider;

  private final Provider<RetrofitClient> retrofitProvider;

  private final Provider<Set<ChannelMessageListener>> processorsProvider;

  // Only stores the providers; nothing is fetched until get() runs.
  public MessageRepositoryFactory(Provider<String> roomIdProvider, Provider<String> userIdProvider, Provider<MessageNetworkFetcher> messageNetworkFetcherProvider, Provider<MessageDao> messageDaoProvider, Provider<RoomMessageFetcher> messageDbFetcherProvider, Provider<RetrofitClient> retrofitProvider, Provider<Set<ChannelMessageListener>> processorsProvider) {
    this.roomIdProvider = roomIdProvider;
    this.userIdProvider = userIdProvider;
    this.messageNetworkFetcherProvider = messageNetworkFetcherProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.messageDbFetcherProvider = messageDbFetcherProvider;
    this.retrofitProvider = retrofitProvider;
    this.processorsProvider = processorsProvider;
  }

  @Override
  public MessageRepositoryImpl get() {
    // These fields are set only after the constructor returns, so code running inside
    // MessageRepositoryImpl's constructor sees all four unassigned.
    MessageRepositoryImpl instance = newInstance(roomIdProvider.get(), userIdProvider.get(), messageNetworkFetcherProvider.get());
    instance.messageDao = messageDaoProvider.get();
    instance.messageDbFetcher = messageDbFetcherProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.processors = processorsProvider.get();
    return instance;
  }

  public static MessageRepositoryFactory create(Provider<String> roomIdProvider, Provider<String> userIdProvider, Provider<MessageNetworkFetcher> messageNetworkFetcherProvider, Provider<MessageDao> messageDaoProvider, Provider<RoomMessageFetcher> messageDbFetcherProvider, Provider<RetrofitClient> retrofitProvider, Provider<Set<ChannelMessageListener>> processorsProvider) {
    return new MessageRepositoryFactory(roomIdProvider, userIdProvider, messageNetworkFetcherProvider, messageDaoProvider, messageDbFetcherProvider, retrofitProvider, processorsProvider);
  }

  // Builds from the constructor arguments alone; a caller using it directly must assign
  // messageDao, messageDbFetcher, retrofit and processors before the repository needs them.
  public static MessageRepositoryImpl newInstance(String roomId, String userId, MessageNetworkFetcher messageNetworkFetcher) {
    return new MessageRepositoryImpl(roomId, userId, messageNetworkFetcher);
  }
}
