/*
 * Builds StudentPlaybackViewModel in two stages on every get(). First, eight dependencies go
 * through newInstance to the constructor. Then StudentPlaybackViewModelMembersInjector writes a
 * SyncVideoManager into the player field and a second UserStateController into userInfoManager.
 * Ten providers are held, two of them for UserStateController: userProvider feeds the constructor
 * and userInfoProvider feeds the field. Each method first defers to a Robust patch registered in
 * redirect when PatchProxy reports it supported.
 */
package com.edu.classroom.teach.viewmodel;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.playback.SyncVideoManager;
import com.edu.classroom.playback.control.StimulateListener;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.user.api.UserStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentPlaybackViewModelFactory implements Factory<StudentPlaybackViewModel>{
  // Robust hot-patch hook
  public static ChangeQuickRedirect redirect;

  private final Provider<RoomSession2> roomProvider;

  private final Provider<ImManager> imProvider;

  private final Provider<PageDataProvider> pageProvider;

  private final Provider<MessageBus> messageProvider;

  private final Provider<EventSink> baseProvider;

  private final Provider<String> stringProvider;

  private final Provider<StimulateListener> playbackProvider;

  private final Provider<UserStateController> userProvider;

  private final Provider<SyncVideoManager> playerProvider;

  /**
   * Separate from userProvider although both give a UserStateController. Its value lands in the
   * userInfoManager field after construction, not in the constructor.
   */
  private final Provider<UserStateController> userInfoProvider;

  public StudentPlaybackViewModelFactory(Provider<RoomSession2> roomProvider,
      Provider<ImManager> imProvider, Provider<PageDataProvider> pageProvider,
      Provider<MessageBus> messageProvider, Provider<EventSink> baseProvider,
      Provider<String> stringProvider, Provider<StimulateListener> playbackProvider,
      Provider<UserStateController> userProvider, Provider<SyncVideoManager> playerProvider,
      Provider<UserStateController> userInfoProvider) {
    this.roomProvider = roomProvider;
    this.imProvider = imProvider;
    this.pageProvider = pageProvider;
    this.messageProvider = messageProvider;
    this.baseProvider = baseProvider;
    this.stringProvider = stringProvider;
    this.playbackProvider = playbackProvider;
    this.userProvider = userProvider;
    this.playerProvider = playerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public StudentPlaybackViewModel get() {
    return createPlaybackViewModel();
  }

  public StudentPlaybackViewModel createPlaybackViewModel() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 12400);
    if (result.isSupported) {
      return (StudentPlaybackViewModel) result.result;
    }
    // All eight providers here are queried left to right before playerProvider and
    // userInfoProvider. The constructor therefore runs before player or the injected
    // userInfoManager are set.
    StudentPlaybackViewModel instance = newInstance(roomProvider.get(), imProvider.get(), pageProvider.get(), messageProvider.get(), baseProvider.get(), stringProvider.get(), playbackProvider.get(), userProvider.get());
    StudentPlaybackViewModelMembersInjector.injectPlaybackItem(instance, playerProvider.get());
    // Runs last, so userInfoManager holds userInfoProvider's value when the instance is returned,
    // even if the constructor had set that field.
    StudentPlaybackViewModelMembersInjector.injectUserInfo(instance, userInfoProvider.get());
    return instance;
  }

  public static StudentPlaybackViewModelFactory create(Provider<RoomSession2> roomProvider,
      Provider<ImManager> imProvider, Provider<PageDataProvider> pageProvider,
      Provider<MessageBus> messageProvider, Provider<EventSink> baseProvider,
      Provider<String> stringProvider, Provider<StimulateListener> playbackProvider,
      Provider<UserStateController> userProvider, Provider<SyncVideoManager> playerProvider,
      Provider<UserStateController> userInfoProvider) {
    // Ten providers go in the argument array in parameter order, with a null receiver because the
    // method is static.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomProvider,imProvider,pageProvider,messageProvider,baseProvider,stringProvider,playbackProvider,userProvider,playerProvider,userInfoProvider}, null, redirect, true, 12401);
    if (result.isSupported) {
      return (StudentPlaybackViewModelFactory) result.result;
    }
    return new StudentPlaybackViewModelFactory(roomProvider,
        imProvider,
        pageProvider,
        messageProvider,
        baseProvider,
        stringProvider,
        playbackProvider,
        userProvider,
        playerProvider,
        userInfoProvider);
  }

  /**
   * Does no field injection. A direct caller who needs player or the injected userInfoManager must
   * call StudentPlaybackViewModelMembersInjector itself.
   */
  public static StudentPlaybackViewModel newInstance(RoomSession2 roomSession, ImManager imManager,
      PageDataProvider pageDataProvider, MessageBus messageBus, EventSink baseService,
      String source, StimulateListener playbackListener, UserStateController userInfoManager) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomSession,imManager,pageDataProvider,messageBus,baseService,source,playbackListener,userInfoManager}, null, redirect, true, 12402);
    if (result.isSupported) {
      return (StudentPlaybackViewModel) result.result;
    }
    return new StudentPlaybackViewModel(roomSession, imManager, pageDataProvider, messageBus, baseService, source, playbackListener, userInfoManager);
  }
}
