/*
 * Bundles a page's room, courseware and page ids, a PageType, an optional file payload, an
 * optional board payload and a version number into one immutable protobuf message. The nested
 * FileData message describes the file side with an id, three enum descriptors, a copy id, two
 * indexes and a 64-bit sequence number. Both messages follow the same flow: Builder holds
 * defaults, build makes the immutable value, and the private adapter sizes, writes and reads the
 * tagged fields. PageData's adapter hands tags 5 and 6 to the FileData and BoardData adapters, so
 * those payloads nest as length-delimited submessages; redact clears unknown fields at each level.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class PageData extends AndroidMessage<PageData, PageData.Builder> {
  public static final ProtoAdapter<PageData> ADAPTER = new ProtoAdapter_PageData();

  public static final Parcelable.Creator<PageData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  /**
   * Builder starts page_type from PageTypeUnknown, so a decoded PageData with no tag 4, or with a
   * number PageType lacks, reports this constant.
   */
  public static final PageType DEFAULT_PAGE_TYPE = PageType.PageTypeUnknown;

  /**
   * Builder starts version at 0, so a decoded message without tag 7 reads 0. A message made
   * directly through the constructor may hold null, which the adapter then skips.
   */
  public static final Integer DEFAULT_VERSION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.PageType#ADAPTER"
  )
  public final PageType page_type;

  /**
   * The adapter string names the nested class with a dollar sign, the binary class name used when
   * resolving nested classes by reflection.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.page.PageData$FileData#ADAPTER"
  )
  public final FileData file_data;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.page.BoardData#ADAPTER"
  )
  public final BoardData board_data;

  /**
   * version is a signed INT32 varint. A value of 300 costs a 1-byte key plus 2 bytes, 3 in all,
   * while any negative value is sign-extended to ten bytes on the wire.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  public PageData(String room_id, String courseware_id, String page_id, PageType page_type,
      FileData file_data, BoardData board_data, Integer version) {
    this(room_id, courseware_id, page_id, page_type, file_data, board_data, version,
        ByteString.EMPTY);
  }

  /**
   * Fields are stored exactly as given, with no defaulting, so nulls passed here stay in the
   * message and are skipped when encoding.
   */
  public PageData(String room_id, String courseware_id, String page_id, PageType page_type,
      FileData file_data, BoardData board_data, Integer version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.page_id = page_id;
    this.page_type = page_type;
    this.file_data = file_data;
    this.board_data = board_data;
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.page_id = page_id;
    builder.page_type = page_type;
    builder.file_data = file_data;
    builder.board_data = board_data;
    builder.version = version;
    // Unknown fields are carried into the builder, so a copy edited through it re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageData)) return false;
    PageData o = (PageData) other;
    // Because unknownFields takes part in the comparison, two messages with identical known fields
    // still differ if only one carries extra unrecognised bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(page_type, o.page_type)
        && Internal.equals(file_data, o.file_data)
        && Internal.equals(board_data, o.board_data)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // All seven fields are folded into the cached hash in declaration order. page_type contributes
    // the enum's identity hash, so the value for the same content can differ between runs.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (page_type != null ? page_type.hashCode() : 0);
      result = result * 37 + (file_data != null ? file_data.hashCode() : 0);
      result = result * 37 + (board_data != null ? board_data.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (page_type != null) builder.append(", page_type=").append(page_type);
    if (file_data != null) builder.append(", file_data=").append(file_data);
    if (board_data != null) builder.append(", board_data=").append(board_data);
    if (version != null) builder.append(", version=").append(version);
    // For a PageData holding only version 3 the builder contains ", version=3", and replace turns
    // it into PageData{version=3}.
    return builder.replace(0, 2, "PageData{").append('}').toString();
  }

  /**
   * The decoder writes through these setters, and build can be called repeatedly, each call making
   * a separate message from the current values.
   */
  public static final class Builder extends Message.Builder<PageData, Builder> {
    public String room_id;

    public String courseware_id;

    public String page_id;

    public PageType page_type;

    public FileData file_data;

    public BoardData board_data;

    public Integer version;

    /**
     * file_data and board_data stay null here, unlike the scalar fields, so both payloads are
     * absent until set or decoded.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      courseware_id = DEFAULT_COURSEWARE_ID;
      page_id = DEFAULT_PAGE_ID;
      page_type = DEFAULT_PAGE_TYPE;
      version = DEFAULT_VERSION;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder page_type(PageType page_type) {
      this.page_type = page_type;
      return this;
    }

    public Builder file_data(FileData file_data) {
      this.file_data = file_data;
      return this;
    }

    public Builder board_data(BoardData board_data) {
      this.board_data = board_data;
      return this;
    }

    /**
     * null is accepted here, and the adapter then omits tag 7 entirely.
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    @Override
    public PageData build() {
      // buildUnknownFields returns everything added through addUnknownFields, such as raw bytes
      // kept from decoding or copied by newBuilder.
      return new PageData(room_id, courseware_id, page_id, page_type, file_data, board_data,
          version, super.buildUnknownFields());
    }
  }

  /**
   * Nested message holding the file details of a page. It has its own Builder, adapter and Parcel
   * creator, and PageData reaches it only through tag 5.
   */
  public static final class FileData extends AndroidMessage<FileData, FileData.Builder> {
    public static final ProtoAdapter<FileData> ADAPTER = new ProtoAdapter_FileData();

    public static final Parcelable.Creator<FileData> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_FILE_ID = "";

    public static final FileType DEFAULT_FILE_TYPE = FileType.FileTypeUnknown;

    public static final FileSource DEFAULT_FILE_SOURCE = FileSource.SourceUnknown;

    public static final FileContent DEFAULT_FILE_CONTENT = FileContent.ContentUnknown;

    public static final String DEFAULT_COPY_FILE_ID = "";

    public static final Integer DEFAULT_FILE_INDEX = 0;

    public static final Integer DEFAULT_INTERACTIVE_INDEX = 0;

    /**
     * Builder starts interactive_status_seq_id from this 0L, so a decoded FileData reports 0 when
     * tag 8 is absent.
     */
    public static final Long DEFAULT_INTERACTIVE_STATUS_SEQ_ID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String file_id;

    @WireField(
        tag = 2,
        adapter = "edu.drariza.page.FileType#ADAPTER"
    )
    public final FileType file_type;

    @WireField(
        tag = 3,
        adapter = "edu.drariza.page.FileSource#ADAPTER"
    )
    public final FileSource file_source;

    @WireField(
        tag = 4,
        adapter = "edu.drariza.page.FileContent#ADAPTER"
    )
    public final FileContent file_content;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String copy_file_id;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer file_index;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer interactive_index;

    /**
     * Written as a plain INT64 varint behind a one-byte key: a sequence number of 1 costs 1 + 1
     * bytes, while 2^35 needs 36 bits and costs 1 + 6.
     */
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long interactive_status_seq_id;

    public FileData(String file_id, FileType file_type, FileSource file_source,
        FileContent file_content, String copy_file_id, Integer file_index,
        Integer interactive_index, Long interactive_status_seq_id) {
      this(file_id, file_type, file_source, file_content, copy_file_id, file_index,
          interactive_index, interactive_status_seq_id, ByteString.EMPTY);
    }

    public FileData(String file_id, FileType file_type, FileSource file_source,
        FileContent file_content, String copy_file_id, Integer file_index,
        Integer interactive_index, Long interactive_status_seq_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.file_id = file_id;
      this.file_type = file_type;
      this.file_source = file_source;
      this.file_content = file_content;
      this.copy_file_id = copy_file_id;
      this.file_index = file_index;
      this.interactive_index = interactive_index;
      this.interactive_status_seq_id = interactive_status_seq_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.file_id = file_id;
      builder.file_type = file_type;
      builder.file_source = file_source;
      builder.file_content = file_content;
      builder.copy_file_id = copy_file_id;
      builder.file_index = file_index;
      builder.interactive_index = interactive_index;
      builder.interactive_status_seq_id = interactive_status_seq_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof FileData)) return false;
      FileData o = (FileData) other;
      // All eight fields and the unknown bytes must match. Internal.equals treats two nulls as
      // equal, and enum fields effectively compare by identity.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(file_id, o.file_id)
          && Internal.equals(file_type, o.file_type)
          && Internal.equals(file_source, o.file_source)
          && Internal.equals(file_content, o.file_content)
          && Internal.equals(copy_file_id, o.copy_file_id)
          && Internal.equals(file_index, o.file_index)
          && Internal.equals(interactive_index, o.interactive_index)
          && Internal.equals(interactive_status_seq_id, o.interactive_status_seq_id);
    }

    @Override
    public int hashCode() {
      // The three enum fields add identity-based hashes, so this cached hash is stable within one
      // process but can differ between runs for the same FileData.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (file_id != null ? file_id.hashCode() : 0);
        result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
        result = result * 37 + (file_source != null ? file_source.hashCode() : 0);
        result = result * 37 + (file_content != null ? file_content.hashCode() : 0);
        result = result * 37 + (copy_file_id != null ? copy_file_id.hashCode() : 0);
        result = result * 37 + (file_index != null ? file_index.hashCode() : 0);
        result = result * 37 + (interactive_index != null ? interactive_index.hashCode() : 0);
        result = result * 37 + (interactive_status_seq_id != null ? interactive_status_seq_id.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (file_id != null) builder.append(", file_id=").append(file_id);
      if (file_type != null) builder.append(", file_type=").append(file_type);
      if (file_source != null) builder.append(", file_source=").append(file_source);
      if (file_content != null) builder.append(", file_content=").append(file_content);
      if (copy_file_id != null) builder.append(", copy_file_id=").append(copy_file_id);
      if (file_index != null) builder.append(", file_index=").append(file_index);
      if (interactive_index != null) builder.append(", interactive_index=").append(interactive_index);
      if (interactive_status_seq_id != null) builder.append(", interactive_status_seq_id=").append(interactive_status_seq_id);
      return builder.replace(0, 2, "FileData{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FileData, Builder> {
      public String file_id;

      public FileType file_type;

      public FileSource file_source;

      public FileContent file_content;

      public String copy_file_id;

      public Integer file_index;

      public Integer interactive_index;

      public Long interactive_status_seq_id;

      /**
       * Every FileData field starts non-null, so a FileData decoded from an empty submessage
       * reports empty ids, the three Unknown constants and zeros.
       */
      public Builder() {
        file_id = DEFAULT_FILE_ID;
        file_type = DEFAULT_FILE_TYPE;
        file_source = DEFAULT_FILE_SOURCE;
        file_content = DEFAULT_FILE_CONTENT;
        copy_file_id = DEFAULT_COPY_FILE_ID;
        file_index = DEFAULT_FILE_INDEX;
        interactive_index = DEFAULT_INTERACTIVE_INDEX;
        interactive_status_seq_id = DEFAULT_INTERACTIVE_STATUS_SEQ_ID;
      }

      public Builder file_id(String file_id) {
        this.file_id = file_id;
        return this;
      }

      public Builder file_type(FileType file_type) {
        this.file_type = file_type;
        return this;
      }

      public Builder file_source(FileSource file_source) {
        this.file_source = file_source;
        return this;
      }

      public Builder file_content(FileContent file_content) {
        this.file_content = file_content;
        return this;
      }

      public Builder copy_file_id(String copy_file_id) {
        this.copy_file_id = copy_file_id;
        return this;
      }

      public Builder file_index(Integer file_index) {
        this.file_index = file_index;
        return this;
      }

      public Builder interactive_index(Integer interactive_index) {
        this.interactive_index = interactive_index;
        return this;
      }

      public Builder interactive_status_seq_id(Long interactive_status_seq_id) {
        this.interactive_status_seq_id = interactive_status_seq_id;
        return this;
      }

      @Override
      public FileData build() {
        return new FileData(file_id, file_type, file_source, file_content, copy_file_id,
            file_index, interactive_index, interactive_status_seq_id, super.buildUnknownFields());
      }
    }

    /**
     * Declared LENGTH_DELIMITED so that, nested at tag 5 of PageData, a FileData is written as a
     * length-prefixed block.
     */
    private static final class ProtoAdapter_FileData extends ProtoAdapter<FileData> {
      public ProtoAdapter_FileData() {
        super(FieldEncoding.LENGTH_DELIMITED, FileData.class);
      }

      @Override
      public int encodedSize(FileData value) {
        // Tags 1 to 8 all fit in a one-byte key, so each non-null field costs 1 byte plus its
        // payload. With file_index 2 and interactive_index 0, the two INT32 terms add 2 + 2, since
        // a non-null zero is still written.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_id)
            + FileType.ADAPTER.encodedSizeWithTag(2, value.file_type)
            + FileSource.ADAPTER.encodedSizeWithTag(3, value.file_source)
            + FileContent.ADAPTER.encodedSizeWithTag(4, value.file_content)
            + ProtoAdapter.STRING.encodedSizeWithTag(5, value.copy_file_id)
            + ProtoAdapter.INT32.encodedSizeWithTag(6, value.file_index)
            + ProtoAdapter.INT32.encodedSizeWithTag(7, value.interactive_index)
            + ProtoAdapter.INT64.encodedSizeWithTag(8, value.interactive_status_seq_id)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, FileData value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_id);
        // Each enum field is written as the varint that its constant's getValue returns.
        FileType.ADAPTER.encodeWithTag(writer, 2, value.file_type);
        FileSource.ADAPTER.encodeWithTag(writer, 3, value.file_source);
        FileContent.ADAPTER.encodeWithTag(writer, 4, value.file_content);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.copy_file_id);
        ProtoAdapter.INT32.encodeWithTag(writer, 6, value.file_index);
        ProtoAdapter.INT32.encodeWithTag(writer, 7, value.interactive_index);
        ProtoAdapter.INT64.encodeWithTag(writer, 8, value.interactive_status_seq_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public FileData decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // None of these fields is repeated, so a tag that appears again overwrites the earlier
        // value.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.file_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.file_type(FileType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // An unrecognised FileType number is kept as a varint unknown field under tag 2,
                // and file_type keeps its current value: FileTypeUnknown, unless an earlier tag 2
                // already set it.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: {
              try {
                builder.file_source(FileSource.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // FileSource numbers under tag 3 get the same treatment: the raw value is
                // preserved and the field is left as it was.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 4: {
              try {
                builder.file_content(FileContent.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // The same applies to FileContent numbers under tag 4.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 5: builder.copy_file_id(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.file_index(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.interactive_index(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.interactive_status_seq_id(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // These raw bytes are appended after any enum numbers already saved through
        // addUnknownField during the loop.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public FileData redact(FileData value) {
        // FileData has no nested messages, so redaction only clears unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Declared LENGTH_DELIMITED so that a PageData nested inside another message is written as a
   * length-prefixed block.
   */
  private static final class ProtoAdapter_PageData extends ProtoAdapter<PageData> {
    public ProtoAdapter_PageData() {
      super(FieldEncoding.LENGTH_DELIMITED, PageData.class);
    }

    @Override
    public int encodedSize(PageData value) {
      // file_data and board_data each add a key byte, a length varint and their own encoded size.
      // A FileData encoding to 200 bytes costs 1 + 2 + 200 = 203, since 200 needs a two-byte
      // length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id)
          + PageType.ADAPTER.encodedSizeWithTag(4, value.page_type)
          + FileData.ADAPTER.encodedSizeWithTag(5, value.file_data)
          + BoardData.ADAPTER.encodedSizeWithTag(6, value.board_data)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PageData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
      PageType.ADAPTER.encodeWithTag(writer, 4, value.page_type);
      FileData.ADAPTER.encodeWithTag(writer, 5, value.file_data);
      BoardData.ADAPTER.encodeWithTag(writer, 6, value.board_data);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PageData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The submessages at tags 5 and 6 are decoded whole by their own adapters, which consume
      // exactly their length-delimited span before control returns here.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              builder.page_type(PageType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised PageType number is preserved as a varint unknown field under tag
              // 4, and page_type keeps its current value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.file_data(FileData.ADAPTER.decode(reader)); break;
          case 6: builder.board_data(BoardData.ADAPTER.decode(reader)); break;
          case 7: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PageData redact(PageData value) {
      Builder builder = value.newBuilder();
      // Each payload is redacted through its own adapter so its unknown fields are cleared too; a
      // null payload stays null.
      if (builder.file_data != null) builder.file_data = FileData.ADAPTER.redact(builder.file_data);
      if (builder.board_data != null) builder.board_data = BoardData.ADAPTER.redact(builder.board_data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
