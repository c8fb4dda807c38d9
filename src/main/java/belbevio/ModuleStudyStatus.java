/*
 * Defines the status values carried in ModuleStudy's tag 2, mapping each constant to its wire
 * number and back through fromValue, which the nested EnumAdapter calls when decoding.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ModuleStudyStatus implements WireEnum {
  ModuleStudyStatusUnknown(0),

  ModuleStudyStatusStudying(4),

  ModuleStudyStatusStudied(5);

  public static final ProtoAdapter<ModuleStudyStatus> ADAPTER = new ProtoAdapter_ModuleStudyStatus();

  private final int value;

  ModuleStudyStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Only 0, 4 and 5 map to constants. Any other number, including 1 to 3, returns null, which the
   * adapter reports as an unknown enum value.
   */
  public static ModuleStudyStatus fromValue(int value) {
    switch (value) {
      case 0: return ModuleStudyStatusUnknown;
      case 4: return ModuleStudyStatusStudying;
      case 5: return ModuleStudyStatusStudied;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ModuleStudyStatus extends EnumAdapter<ModuleStudyStatus> {
    ProtoAdapter_ModuleStudyStatus() {
      super(ModuleStudyStatus.class);
    }

    @Override
    protected ModuleStudyStatus fromValue(int value) {
      return ModuleStudyStatus.fromValue(value);
    }
  }
}
