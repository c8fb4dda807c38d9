package com.edu.classroom.student;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

import edu.drariza.room.ClientType;

/**
 * Seven independent field writes on StudentsFragment. Each stores its argument unchanged with no
 * null check.
 */
public final class StudentsFragmentInjector {

  @InjectedFieldSignature
  public static void injectClientType(StudentsFragment instance, ClientType clientType) {
    instance.clientType = clientType;
  }

  @InjectedFieldSignature
  public static void injectRoomManager(StudentsFragment instance,
      RoomSession2 roomManager) {
    instance.roomManager = roomManager;
  }

  @InjectedFieldSignature
  public static void injectCliviaClient(StudentsFragment instance, DiffItemAdapter cliviaClient) {
    // The adapter lands in the field adapter, not a field named after the parameter.
    instance.adapter = cliviaClient;
  }

  @InjectedFieldSignature
  public static void injectConfig(StudentsFragment instance, RoomMessageSender config) {
    instance.config = config;
  }

  @InjectedFieldSignature
  public static void injectBoardDelegate(StudentsFragment instance, BoardCallback boardDelegate) {
    // The board delegate is stored in boardProvider.
    instance.boardProvider = boardDelegate;
  }

  @InjectedFieldSignature
  public static void injectUserState(StudentsFragment instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  @InjectedFieldSignature
  public static void injectViewModelFactory(StudentsFragment instance, ViewModelFactory<StudentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
