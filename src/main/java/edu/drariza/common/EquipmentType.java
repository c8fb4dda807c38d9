/*
 * Assigns each equipment type a protobuf integer code from 0 to 2; Wire writes the code via
 * getValue and turns a read integer back into a constant via fromValue, which the nested adapter
 * wraps.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EquipmentType implements WireEnum {
  EquipmentTypeUnknown(0),

  EquipmentTypeAudio(1),

  EquipmentTypeVideo(2);

  public static final ProtoAdapter<EquipmentType> ADAPTER = new ProtoAdapter_EquipmentType();

  private final int value;

  EquipmentType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EquipmentType fromValue(int value) {
    switch (value) {
      case 0: return EquipmentTypeUnknown;
      case 1: return EquipmentTypeAudio;
      case 2: return EquipmentTypeVideo;
      // Null, not EquipmentTypeUnknown, marks an unmapped code, so a decoded 5 stays distinct from
      // an explicit 0.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EquipmentType extends EnumAdapter<EquipmentType> {
    ProtoAdapter_EquipmentType() {
      super(EquipmentType.class);
    }

    @Override
    protected EquipmentType fromValue(int value) {
      return EquipmentType.fromValue(value);
    }
  }
}
