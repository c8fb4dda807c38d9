/*
 * Defines the error codes exchanged over the wire as an enum whose constants carry explicit
 * numbers, grouped by thousands into general, chat, storage and upload, courseware, quiz, vote,
 * room, stage, mic-link, mark, ballot and a few single-code areas. ADAPTER converts constants to
 * and from their numbers: getValue supplies the number when encoding and fromValue performs the
 * reverse lookup when decoding. The numbers are sparse, so many integers inside a range have no
 * constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ErrNo implements WireEnum {
  /**
   * 0 is the only code meaning success; every other constant is an error.
   */
  SUCCESS(0),

  /**
   * Numbers are assigned by hand and differ from declaration order: NOT_FOUND is the fourth
   * constant, ordinal 3, but its wire value is 1003, so code must use getValue rather than
   * ordinal.
   */
  PARAMS_ERROR(1000),

  SERVER_INTERNAL_ERROR(1001),

  NOT_FOUND(1003),

  NOT_PERMIT(1004),

  UPDATE_FSM_FAILED(1005),

  ACCOUNT_ABNORMAL(1006),

  /**
   * Chat codes occupy 2000 to 2004.
   */
  CHAT_CONTENT_TOO_BIG(2000),

  CHAT_CONTENT_CENSOR(2001),

  CHAT_ROOM_BANNNED(2002),

  CHAT_SEND_TOO_FREQUENCY(2003),

  CHAT_USER_BANNED(2004),

  /**
   * channel 发送失败
   */
  SEND_CHANNEL_FAILED(7001),

  /**
   * 存储数据失败
   */
  STORE_DATA_ERROR(7002),

  /**
   * 上传TOS失败
   */
  UPLOAD_TOS_FAILED(7003),

  /**
   * 直播间没有课件
   */
  ROOM_HAS_NO_COURSEWARE(8001),

  /**
   * 获取课件失败
   */
  GET_COURSEWARE_FAILED(8002),

  /**
   * 插入位置不存在
   */
  INSERT_POS_NOT_EXIST(8003),

  /**
   * 有视频课件页，不允许拷贝
   */
  VIDEO_PAGE_CAN_NOT_COPY(8004),

  /**
   * 翻页目标不存在
   */
  FLIP_PAGE_NOT_EXIST(8005),

  /**
   * 拷贝页面失败
   */
  COPY_PAGE_FAILED(8016),

  /**
   * 新建页面失败
   */
  CREATE_PAGE_FAILED(8007),

  /**
   * 新建画板页面失败
   */
  CREAT_BOARD_FAILED(8011),

  /**
   * 拷贝画板页面失败
   */
  COPY_BOARD_FAILED(8012),

  /**
   * 画板翻页失败
   */
  FLIP_BOARD_FAILED(8013),

  /**
   * Quiz codes run 9001 to 9005; the 10000 range has no constants at all, so 10001 decodes to
   * null.
   */
  QUIZ_NOT_EXIST(9001),

  QUIZ_BEGIN_INCONSISTENT_QUIZ(9002),

  QUIZ_END_INCONSISTENT_QUIZ(9003),

  QUIZ_BEGIN_ENDED_QUIZ(9004),

  QUIZ_SUBMIT_NOT_BEGUN_QUIZ(9005),

  /**
   * Vote codes run 11001 to 11004.
   */
  VOTE_BEGIN_INCONSISTENT_VOTE(11001),

  VOTE_END_INCONSISTENT_VOTE(11002),

  VOTE_CLOSE_INCONSISTENT_VOTE(11003),

  VOTE_INVALID_STATE_TRANSITION(11004),

  /**
   * 另一设备已经在房间内
   */
  ROOM_ANOTHER_DEVICE_ALREADY_IN(12001),

  /**
   * 鉴权验证失败
   */
  Room_User_Auth_Fail(12002),

  /**
   * 房间已经关闭
   */
  Room_Already_Close(12003),

  /**
   * 降级
   */
  Room_Fallback(12004),

  ROOM_AUDIT_VIOALATION(12005),

  /**
   * 用户不在台上
   */
  Stage_User_Not_In(13001),

  /**
   * Stage codes continue consecutively up to 13005.
   */
  Stage_All_On_Bottom(13002),

  Stage_Not_Enough_To_OffStage(13003),

  Stage_Has_Closed(13004),

  Stage_User_In_Dark_Room(13005),

  /**
   * Mic-link codes run 14001 to 14005, and mark codes follow at 15001 and 15002.
   */
  LINK_MIC_NOT_IN_APPLICANT_LIST(14001),

  LINK_MIC_APPLICANT_LIST_EMPTY(14002),

  LINK_MIC_IS_ON(14003),

  LINK_MIC_IS_OFF(14004),

  LINK_MIC_NOT_CURRENT(14005),

  MARK_TOO_FREQUENTLY(15001),

  MARK_NUMBER_EXCEED(15002),

  CONTENT_NERVER_FOLLOW(16001),

  USER_NOT_GRANTED_AUTH(17001),

  PLAYBACK_AUDIT_VIOALATION(18001),

  /**
   * Ballot codes 19001 to 19004 cover the same begin, end, close and state-transition cases as the
   * vote range.
   */
  BALLOT_BEGIN_INCONSISTENT_BALLOT(19001),

  BALLOT_END_INCONSISTENT_BALLOT(19002),

  BALLOT_CLOSE_INCONSISTENT_BALLOT(19003),

  BALLOT_INVALID_STATE_TRANSITION(19004);

  public static final ProtoAdapter<ErrNo> ADAPTER = new ProtoAdapter_ErrNo();

  /**
   * The wire number, returned by getValue and matched by fromValue.
   */
  private final int value;

  ErrNo(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ErrNo fromValue(int value) {
    // Each constant needs its own case here; a constant added above without a matching case would
    // still encode through getValue but decode as null.
    switch(value) {
      case 0: return SUCCESS;
      case 1000: return PARAMS_ERROR;
      case 1001: return SERVER_INTERNAL_ERROR;
      case 1003: return NOT_FOUND;
      case 1004: return NOT_PERMIT;
      case 1005: return UPDATE_FSM_FAILED;
      case 1006: return ACCOUNT_ABNORMAL;
      case 2000: return CHAT_CONTENT_TOO_BIG;
      case 2001: return CHAT_CONTENT_CENSOR;
      case 2002: return CHAT_ROOM_BANNNED;
      case 2003: return CHAT_SEND_TOO_FREQUENCY;
      case 2004: return CHAT_USER_BANNED;
      case 7001: return SEND_CHANNEL_FAILED;
      case 7002: return STORE_DATA_ERROR;
      case 7003: return UPLOAD_TOS_FAILED;
      case 8001: return ROOM_HAS_NO_COURSEWARE;
      case 8002: return GET_COURSEWARE_FAILED;
      case 8003: return INSERT_POS_NOT_EXIST;
      case 8004: return VIDEO_PAGE_CAN_NOT_COPY;
      case 8005: return FLIP_PAGE_NOT_EXIST;
      case 8016: return COPY_PAGE_FAILED;
      case 8007: return CREATE_PAGE_FAILED;
      case 8011: return CREAT_BOARD_FAILED;
      case 8012: return COPY_BOARD_FAILED;
      case 8013: return FLIP_BOARD_FAILED;
      case 9001: return QUIZ_NOT_EXIST;
      case 9002: return QUIZ_BEGIN_INCONSISTENT_QUIZ;
      case 9003: return QUIZ_END_INCONSISTENT_QUIZ;
      case 9004: return QUIZ_BEGIN_ENDED_QUIZ;
      case 9005: return QUIZ_SUBMIT_NOT_BEGUN_QUIZ;
      case 11001: return VOTE_BEGIN_INCONSISTENT_VOTE;
      case 11002: return VOTE_END_INCONSISTENT_VOTE;
      case 11003: return VOTE_CLOSE_INCONSISTENT_VOTE;
      case 11004: return VOTE_INVALID_STATE_TRANSITION;
      case 12001: return ROOM_ANOTHER_DEVICE_ALREADY_IN;
      case 12002: return Room_User_Auth_Fail;
      case 12003: return Room_Already_Close;
      case 12004: return Room_Fallback;
      case 12005: return ROOM_AUDIT_VIOALATION;
      case 13001: return Stage_User_Not_In;
      case 13002: return Stage_All_On_Bottom;
      case 13003: return Stage_Not_Enough_To_OffStage;
      case 13004: return Stage_Has_Closed;
      case 13005: return Stage_User_In_Dark_Room;
      case 14001: return LINK_MIC_NOT_IN_APPLICANT_LIST;
      case 14002: return LINK_MIC_APPLICANT_LIST_EMPTY;
      case 14003: return LINK_MIC_IS_ON;
      case 14004: return LINK_MIC_IS_OFF;
      case 14005: return LINK_MIC_NOT_CURRENT;
      case 15001: return MARK_TOO_FREQUENTLY;
      case 15002: return MARK_NUMBER_EXCEED;
      case 16001: return CONTENT_NERVER_FOLLOW;
      case 17001: return USER_NOT_GRANTED_AUTH;
      case 18001: return PLAYBACK_AUDIT_VIOALATION;
      case 19001: return BALLOT_BEGIN_INCONSISTENT_BALLOT;
      case 19002: return BALLOT_END_INCONSISTENT_BALLOT;
      case 19003: return BALLOT_CLOSE_INCONSISTENT_BALLOT;
      case 19004: return BALLOT_INVALID_STATE_TRANSITION;
      // Gaps inside a range, such as 1002 or 8006, also fall through to null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Lets message adapters read and write ErrNo fields as varints, delegating the
   * number-to-constant lookup to fromValue.
   */
  private static final class ProtoAdapter_ErrNo extends EnumAdapter<ErrNo> {
    ProtoAdapter_ErrNo() {
      super(ErrNo.class);
    }

    @Override
    protected ErrNo fromValue(int value) {
      return ErrNo.fromValue(value);
    }
  }
}
