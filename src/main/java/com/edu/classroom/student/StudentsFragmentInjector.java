/*
 * Member-injection helpers for StudentsFragment: seven static methods, each assigning one value
 * straight into the fragment field named by its InjectedFieldSignature. The methods share no state
 * and none depends on another, so they can be applied in any order. Several parameter names differ
 * from the fields they fill, as with cliviaClient going to adapter and boardDelegate going to
 * boardProvider. The annotation string, not the parameter name, identifies the target field.
 */
package com.edu.classroom.student;

import com.android.clivia.DiffItemAdapter;
import com.edu.classroom.RoomMessageSender;
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory;
import com.edu.classroom.board.BoardCallback;
import com.edu.classroom.room.RoomSession2;
import com.edu.classroom.user.api.UserStateController;

import dagger.internal.InjectedFieldSignature;

import edu.drariza.room.ClientType;

public final class StudentsFragmentInjector {

  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.clientType")
  public static void injectClientType(StudentsFragment instance, ClientType clientType) {
    instance.clientType = clientType;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.roomManager")
  public static void injectRoomManager(StudentsFragment instance,
      RoomSession2 roomManager) {
    instance.roomManager = roomManager;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.adapter")
  public static void injectCliviaClient(StudentsFragment instance, DiffItemAdapter cliviaClient) {
    instance.adapter = cliviaClient;
  }

  /**
   * The field named config receives a RoomMessageSender.
   */
  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.config")
  public static void injectConfig(StudentsFragment instance, RoomMessageSender config) {
    instance.config = config;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.boardProvider")
  public static void injectBoardDelegate(StudentsFragment instance, BoardCallback boardDelegate) {
    instance.boardProvider = boardDelegate;
  }

  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.userInfoManager")
  public static void injectUserState(StudentsFragment instance, UserStateController userInfoManager) {
    instance.userInfoManager = userInfoManager;
  }

  /**
   * OnScreenFragmentInjector also sets this same factory type on StudentOnScreenFragment.
   */
  @InjectedFieldSignature("com.edu.classroom.student.StudentsFragment.viewModelFactory")
  public static void injectViewModelFactory(StudentsFragment instance, ViewModelFactory<StudentViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
