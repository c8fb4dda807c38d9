/*
 * Describes one courseware item (an identifier, a page number and a publication status) as an
 * immutable protobuf message built and read through the Wire runtime. Callers fill a Builder,
 * which starts from the DEFAULT_ constants, and build() produces the message. The private adapter
 * encodes the three fields by tag and decodes them back into a Builder, keeping unrecognised tags
 * and unknown enum numbers as unknown bytes so they are written out again unchanged.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CourseWareInfo extends Message<CourseWareInfo, CourseWareInfo.Builder> {
  public static final ProtoAdapter<CourseWareInfo> ADAPTER = new ProtoAdapter_CourseWareInfo();

  private static final long serialVersionUID = 0L;

  /**
   * A fresh Builder takes these values, so fields left unset or absent from decoded bytes are
   * never null.
   */
  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final Integer DEFAULT_PAGE_NUM = 0;

  public static final CourseWareStatus DEFAULT_STATUS = CourseWareStatus.CourseWareStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer page_num;

  @WireField(
      tag = 3,
      adapter = "belbevio.CourseWareStatus#ADAPTER"
  )
  public final CourseWareStatus status;

  public CourseWareInfo(String courseware_id, Integer page_num, CourseWareStatus status) {
    this(courseware_id, page_num, status, ByteString.EMPTY);
  }

  /**
   * Unknown bytes go to the base Message, which returns them from unknownFields() for encode,
   * equals and hashCode.
   */
  public CourseWareInfo(String courseware_id, Integer page_num, CourseWareStatus status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.courseware_id = courseware_id;
    this.page_num = page_num;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id = courseware_id;
    builder.page_num = page_num;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CourseWareInfo)) return false;
    CourseWareInfo o = (CourseWareInfo) other;
    // Unknown bytes take part in equality, so two messages that differ only in unrecognised data
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_num, o.page_num)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field; a result of 0 is recomputed on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_num != null) builder.append(", page_num=").append(page_num);
    if (status != null) builder.append(", status=").append(status);
    // The leading ", " of the first present field is replaced by the class name, so page_num=3
    // alone gives "CourseWareInfo{page_num=3}".
    return builder.replace(0, 2, "CourseWareInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CourseWareInfo, Builder> {
    public String courseware_id;

    public Integer page_num;

    public CourseWareStatus status;

    public Builder() {
      this.courseware_id = DEFAULT_COURSEWARE_ID;
      this.page_num = DEFAULT_PAGE_NUM;
      this.status = DEFAULT_STATUS;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_num(Integer page_num) {
      this.page_num = page_num;
      return this;
    }

    public Builder status(CourseWareStatus status) {
      this.status = status;
      return this;
    }

    @Override
    public CourseWareInfo build() {
      return new CourseWareInfo(courseware_id, page_num, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CourseWareInfo extends ProtoAdapter<CourseWareInfo> {
    public ProtoAdapter_CourseWareInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CourseWareInfo.class);
    }

    @Override
    public int encodedSize(CourseWareInfo value) {
      // Must equal the byte count encode() produces; null fields contribute 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.courseware_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_num)
          + CourseWareStatus.ADAPTER.encodedSizeWithTag(3, value.status) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CourseWareInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.courseware_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_num);
      CourseWareStatus.ADAPTER.encodeWithTag(writer, 3, value.status);
      // Unknown bytes are appended last, unchanged, so data this class does not understand is
      // passed along.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CourseWareInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.page_num(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              // CourseWareStatus.fromValue returns null for numbers other than 0 to 2, which makes
              // the adapter throw; such a number, for example 7, is saved as an unknown varint
              // under tag 3 and status keeps its default.
              builder.status(CourseWareStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped tags are recorded by the reader and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CourseWareInfo redact(CourseWareInfo value) {
      // No field of this message is redacted; only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
