/*
 * Binds four named constants to the numbers 0 to 3 so Wire can encode them as protobuf enum
 * varints. ADAPTER relies on getValue for writing and on fromValue for reading, so adding a
 * constant means adding it to both the list and the switch.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileType implements WireEnum {
  FileTypeUnknown(0),

  FileTypeStatic(1),

  FileTypeInteractive(2),

  FileTypeH5(3);

  public static final ProtoAdapter<FileType> ADAPTER = new ProtoAdapter_FileType();

  private final int value;

  FileType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FileType fromValue(int value) {
    switch (value) {
      case 0: return FileTypeUnknown;
      case 1: return FileTypeStatic;
      case 2: return FileTypeInteractive;
      case 3: return FileTypeH5;
      // Any other number returns null, and Wire's EnumAdapter reports that as
      // EnumConstantNotFoundException rather than returning null to the decoder.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FileType extends EnumAdapter<FileType> {
    ProtoAdapter_FileType() {
      super(FileType.class);
    }

    @Override
    protected FileType fromValue(int value) {
      return FileType.fromValue(value);
    }
  }
}
