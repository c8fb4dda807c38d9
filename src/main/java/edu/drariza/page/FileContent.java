/*
 * Gives four named constants the fixed numbers 0 to 3 so they can be carried as protobuf enum
 * values through Wire. ADAPTER writes a constant as its number and reads a number back through
 * fromValue, so the public lookup and the codec always agree.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileContent implements WireEnum {
  ContentUnknown(0),

  ContentOrigin(1),

  ContentBlank(2),

  ContentRest(3);

  public static final ProtoAdapter<FileContent> ADAPTER = new ProtoAdapter_FileContent();

  private final int value;

  FileContent(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FileContent fromValue(int value) {
    switch (value) {
      case 0: return ContentUnknown;
      case 1: return ContentOrigin;
      case 2: return ContentBlank;
      case 3: return ContentRest;
      // Numbers outside 0 to 3 return null, which Wire's EnumAdapter turns into an
      // EnumConstantNotFoundException for message decoders to catch.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FileContent extends EnumAdapter<FileContent> {
    ProtoAdapter_FileContent() {
      super(FileContent.class);
    }

    @Override
    protected FileContent fromValue(int value) {
      return FileContent.fromValue(value);
    }
  }
}
