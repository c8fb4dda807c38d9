/*
 * Defines four module kinds with wire numbers 0 to 3 and converts between constants and numbers
 * for protobuf through getValue, fromValue and the nested EnumAdapter.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ModuleType implements WireEnum {
  ModuleTypeUnknown(0),

  ModuleTypePrepare(1),

  ModuleTypeLive(2),

  ModuleTypeQuiz(3);

  public static final ProtoAdapter<ModuleType> ADAPTER = new ProtoAdapter_ModuleType();

  private final int value;

  ModuleType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 3 return null rather than throwing, leaving the adapter to signal the
   * unknown value.
   */
  public static ModuleType fromValue(int value) {
    switch (value) {
      case 0: return ModuleTypeUnknown;
      case 1: return ModuleTypePrepare;
      case 2: return ModuleTypeLive;
      case 3: return ModuleTypeQuiz;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ModuleType extends EnumAdapter<ModuleType> {
    ProtoAdapter_ModuleType() {
      super(ModuleType.class);
    }

    @Override
    protected ModuleType fromValue(int value) {
      return ModuleType.fromValue(value);
    }
  }
}
