/*
 * Lists four resource kinds with wire numbers 0 to 3, and supplies ADAPTER, which reads and writes
 * them as varints for ResourceInfo tag 1.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ResourceType implements WireEnum {
  ResourceTypeUnknown(0),

  ResourceTypeCourseware(1),

  ResourceTypeTutorial(2),

  ResourceTypeHomework(3);

  public static final ProtoAdapter<ResourceType> ADAPTER = new ProtoAdapter_ResourceType();

  /**
   * This number is what goes on the wire, not the declaration position, so it must not change for
   * existing data.
   */
  private final int value;

  ResourceType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number other than 0 to 3 gives null, for example 4 or -1.
   */
  public static ResourceType fromValue(int value) {
    switch (value) {
      case 0: return ResourceTypeUnknown;
      case 1: return ResourceTypeCourseware;
      case 2: return ResourceTypeTutorial;
      case 3: return ResourceTypeHomework;
      default: return null;
    }
  }

  private static final class ProtoAdapter_ResourceType extends EnumAdapter<ResourceType> {
    ProtoAdapter_ResourceType() {
      super(ResourceType.class);
    }

    @Override
    protected ResourceType fromValue(int value) {
      return ResourceType.fromValue(value);
    }
  }
}
