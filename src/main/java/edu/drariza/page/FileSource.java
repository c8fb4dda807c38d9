/*
 * Maps four named constants to the numbers 0 to 3 for use as a protobuf enum in Wire messages.
 * fromValue is the single number-to-constant lookup, used both by callers and by ADAPTER while
 * decoding, and getValue supplies the number when encoding.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FileSource implements WireEnum {
  SourceUnknown(0),

  SourceUpload(1),

  SourceInsert(2),

  SourceCopy(3);

  public static final ProtoAdapter<FileSource> ADAPTER = new ProtoAdapter_FileSource();

  private final int value;

  FileSource(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FileSource fromValue(int value) {
    switch (value) {
      case 0: return SourceUnknown;
      case 1: return SourceUpload;
      case 2: return SourceInsert;
      case 3: return SourceCopy;
      // An unlisted number yields null; the adapter then raises EnumConstantNotFoundException,
      // which a message decoder can keep as an unknown field.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FileSource extends EnumAdapter<FileSource> {
    ProtoAdapter_FileSource() {
      super(FileSource.class);
    }

    @Override
    protected FileSource fromValue(int value) {
      return FileSource.fromValue(value);
    }
  }
}
