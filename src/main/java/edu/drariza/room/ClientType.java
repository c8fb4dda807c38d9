/*
 * Gives the four client kinds fixed protobuf numbers 0 to 3 and supplies an adapter that reads
 * them from the wire. Any other number makes fromValue return null, which the adapter treats as an
 * unknown constant.
 */
package edu.drariza.room;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientType implements WireEnum {
  ClientTypeUnknown(0),

  ClientTypeStudentNormal(1),

  ClientTypeTeacher(2),

  ClientTypeSupervisor(3);

  public static final ProtoAdapter<ClientType> ADAPTER = new ProtoAdapter_ClientType();

  private final int value;

  ClientType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ClientType fromValue(int value) {
    switch (value) {
      case 0: return ClientTypeUnknown;
      case 1: return ClientTypeStudentNormal;
      case 2: return ClientTypeTeacher;
      case 3: return ClientTypeSupervisor;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Wire's EnumAdapter calls fromValue while decoding. A null result, for example for 4, makes
   * decoding throw EnumConstantNotFoundException, which the enclosing message decoders catch.
   */
  private static final class ProtoAdapter_ClientType extends EnumAdapter<ClientType> {
    ProtoAdapter_ClientType() {
      super(ClientType.class);
    }

    @Override
    protected ClientType fromValue(int value) {
      return ClientType.fromValue(value);
    }
  }
}
