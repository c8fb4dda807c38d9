/*
 * Maps named status codes to the integers written on the wire for error fields such as a
 * response's err_no, with a Wire enum adapter for encoding and decoding. getValue gives the number
 * to encode, and fromValue, which the adapter also uses, maps a number back.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ErrNo implements WireEnum {
  Success(0),

  InvalidParameterError(1001),

  RecordNotFoundError(1002),

  InternalError(1003),

  DbQueryError(1004),

  CallServiceError(1005),

  NotLoginError(1006),

  NoAuthError(1007),

  JSONMarshalFailed(1008),

  JSONUnmarshalFailed(1009),

  GetLockFailed(1010),

  ConnDBError(1011),

  TooOften(1012),

  InvalidParameter(10001),

  UserNotLogin(10002),

  ServerInnerError(10003),

  NoAuth(10004),

  StudentNotExist(25001),

  StudentNameDirt(25002),

  StudentNameLimit(25003),

  StudentNameLengthLimit(25004),

  AddressNotRight(26001),

  RepeatedSubmit(24001);

  public static final ProtoAdapter<ErrNo> ADAPTER = new ProtoAdapter_ErrNo();

  private final int value;

  ErrNo(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Looks up by number, not by declaration order, so the order of the constant list does not
   * affect decoding. Any unlisted number returns null, which makes the Wire EnumAdapter throw
   * EnumConstantNotFoundException. The response decoder catches that exception and keeps the
   * number as an unknown field.
   */
  public static ErrNo fromValue(int value) {
    switch (value) {
      case 0: return Success;
      case 1001: return InvalidParameterError;
      case 1002: return RecordNotFoundError;
      case 1003: return InternalError;
      case 1004: return DbQueryError;
      case 1005: return CallServiceError;
      case 1006: return NotLoginError;
      case 1007: return NoAuthError;
      case 1008: return JSONMarshalFailed;
      case 1009: return JSONUnmarshalFailed;
      case 1010: return GetLockFailed;
      case 1011: return ConnDBError;
      case 1012: return TooOften;
      case 10001: return InvalidParameter;
      case 10002: return UserNotLogin;
      case 10003: return ServerInnerError;
      case 10004: return NoAuth;
      case 25001: return StudentNotExist;
      case 25002: return StudentNameDirt;
      case 25003: return StudentNameLimit;
      case 25004: return StudentNameLengthLimit;
      case 26001: return AddressNotRight;
      case 24001: return RepeatedSubmit;
      default: return null;
    }
  }

  /**
   * Delegates to fromValue, so decoding and the static lookup share one mapping.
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
