/*
 * Supplies StudentLiveViewModel instances with all eight dependencies passed through the
 * constructor and no field injection afterwards. get() delegates to createLiveViewModel, which
 * calls each provider once per build and hands the values to newInstance. Each of the three
 * methods that do work first checks the Robust PatchProxy hook in redirect and returns the patched
 * result when it reports support. The factory holds only the providers and keeps no built
 * instance, so two get() calls make two view models.
 */
package com.edu.classroom.teach.viewmodel;

import com.edu.classroom.base.config2.EventSink;
import com.edu.classroom.buzzer.control.BuzzerManager;
import com.edu.classroom.im.api.ImManager;
import com.edu.classroom.message.MessageBus;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.tools.dark.state.DarkStatusSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentLiveViewModelFactory implements Factory<StudentLiveViewModel>{
  // Robust hot-patch hook
  public static ChangeQuickRedirect redirect;

  private final Provider<RoomSession2> roomProvider;

  private final Provider<ImManager> imProvider;

  private final Provider<PageDataProvider> pageProvider;

  private final Provider<DarkStatusSource> darkProvider;

  private final Provider<BuzzerManager> buzzerProvider;

  private final Provider<EventSink> baseProvider;

  private final Provider<String> stringProvider;

  private final Provider<MessageBus> messageProvider;

  public StudentLiveViewModelFactory(Provider<RoomSession2> roomProvider,
      Provider<ImManager> imProvider, Provider<PageDataProvider> pageProvider,
      Provider<DarkStatusSource> darkProvider, Provider<BuzzerManager> buzzerProvider,
      Provider<EventSink> baseProvider, Provider<String> stringProvider,
      Provider<MessageBus> messageProvider) {
    this.roomProvider = roomProvider;
    this.imProvider = imProvider;
    this.pageProvider = pageProvider;
    this.darkProvider = darkProvider;
    this.buzzerProvider = buzzerProvider;
    this.baseProvider = baseProvider;
    this.stringProvider = stringProvider;
    this.messageProvider = messageProvider;
  }

  @Override
  public StudentLiveViewModel get() {
    return createLiveViewModel();
  }

  public StudentLiveViewModel createLiveViewModel() {
    // Empty argument array with this as receiver, so a patch decides from the factory instance
    // alone. A supported result is cast, so a patch returning another type fails with
    // ClassCastException here.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 12386);
    if (result.isSupported) {
      return (StudentLiveViewModel) result.result;
    }
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // room, IM, page, dark, buzzer, EventSink, String, MessageBus. This matters if one provider's
    // get() affects another.
    return newInstance(roomProvider.get(), imProvider.get(), pageProvider.get(), darkProvider.get(), buzzerProvider.get(), baseProvider.get(), stringProvider.get(), messageProvider.get());
  }

  public static StudentLiveViewModelFactory create(Provider<RoomSession2> roomProvider,
      Provider<ImManager> imProvider, Provider<PageDataProvider> pageProvider,
      Provider<DarkStatusSource> darkProvider, Provider<BuzzerManager> buzzerProvider,
      Provider<EventSink> baseProvider, Provider<String> stringProvider,
      Provider<MessageBus> messageProvider) {
    // Static method, so the receiver passed to the proxy is null and the eight providers travel as
    // the argument array in parameter order.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomProvider,imProvider,pageProvider,darkProvider,buzzerProvider,baseProvider,stringProvider,messageProvider}, null, redirect, true, 12387);
    if (result.isSupported) {
      return (StudentLiveViewModelFactory) result.result;
    }
    return new StudentLiveViewModelFactory(roomProvider,
        imProvider,
        pageProvider,
        darkProvider,
        buzzerProvider,
        baseProvider,
        stringProvider,
        messageProvider);
  }

  public static StudentLiveViewModel newInstance(RoomSession2 roomSession, ImManager imManager,
      PageDataProvider pageDataProvider, DarkStatusSource darkStatusSource,
      BuzzerManager buzzerManager, EventSink baseService, String source,
      MessageBus messageBus) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{roomSession,imManager,pageDataProvider,darkStatusSource,buzzerManager,baseService,source,messageBus}, null, redirect, true, 12388);
    if (result.isSupported) {
      return (StudentLiveViewModel) result.result;
    }
    // All eight parameter types differ, so misordered arguments fail to compile rather than wiring
    // the wrong dependency.
    return new StudentLiveViewModel(roomSession, imManager, pageDataProvider, darkStatusSource, buzzerManager, baseService, source, messageBus);
  }
}
