/*
 * Carries a question entry made of a 64-bit item id, a 32-bit item type and a nested question
 * payload, with a Wire adapter that encodes, decodes and redacts it. Decoding builds through
 * Builder, whose constructor presets both numbers to zero. As a result, absent tags 1 and 2 yield
 * 0, while an absent tag 3 yields null. newBuilder copies every field plus the unknown fields, so
 * a decode, edit and build cycle keeps bytes from tags this class does not list.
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

public final class EmQuestionInfo extends Message<EmQuestionInfo, EmQuestionInfo.Builder> {
  public static final ProtoAdapter<EmQuestionInfo> ADAPTER = new ProtoAdapter_EmQuestionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Match the Builder presets. The Builder's 0 is non-null, so encode writes tag 1 or 2 even when
   * nothing set it.
   */
  public static final Long DEFAULT_ITEM_ID = 0L;

  public static final Integer DEFAULT_ITEM_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long item_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer item_type;

  @WireField(
      tag = 3,
      adapter = "belbevio.StructQuestion#ADAPTER"
  )
  public final StructQuestion question_info;

  /**
   * Supplies ByteString.EMPTY as the unknown fields.
   */
  public EmQuestionInfo(Long item_id, Integer item_type, StructQuestion question_info) {
    this(item_id, item_type, question_info, ByteString.EMPTY);
  }

  public EmQuestionInfo(Long item_id, Integer item_type, StructQuestion question_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item_id = item_id;
    this.item_type = item_type;
    this.question_info = question_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item_id = item_id;
    builder.item_type = item_type;
    builder.question_info = question_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EmQuestionInfo)) return false;
    EmQuestionInfo o = (EmQuestionInfo) other;
    // Compares unknown fields first, then the three fields with Internal.equals, which treats two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(item_type, o.item_type)
        && Internal.equals(question_info, o.question_info);
  }

  @Override
  public int hashCode() {
    // Lazily cached hash. With unknown-fields hash u, item_id and question_info null and item_type
    // 2, the steps give u*37, then u*1369+2, then u*50653+74.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (item_type != null ? item_type.hashCode() : 0);
      result = result * 37 + (question_info != null ? question_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (item_id != null) builder.append(", item_id=").append(item_id);
    if (item_type != null) builder.append(", item_type=").append(item_type);
    if (question_info != null) builder.append(", question_info=").append(question_info);
    // Empty when all three fields are null, which gives EmQuestionInfo{} after the clamped
    // replace.
    return builder.replace(0, 2, "EmQuestionInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_EmQuestionInfo extends ProtoAdapter<EmQuestionInfo> {
    public ProtoAdapter_EmQuestionInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, EmQuestionInfo.class);
    }

    @Override
    public int encodedSize(EmQuestionInfo value) {
      // INT64 and INT32 are varint-encoded, so the size grows with magnitude. A negative item_type
      // takes 10 bytes plus its tag byte, as any negative int32 varint does.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.item_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.item_type)
          + StructQuestion.ADAPTER.encodedSizeWithTag(3, value.question_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EmQuestionInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.item_type);
      StructQuestion.ADAPTER.encodeWithTag(writer, 3, value.question_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EmQuestionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated tag overwrites the earlier value, because each
      // setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.item_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.question_info(StructQuestion.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EmQuestionInfo redact(EmQuestionInfo value) {
      Builder builder = value.newBuilder();
      // Only the nested question is redacted. item_id and item_type pass through unchanged, and
      // unknown fields are cleared.
      if (builder.question_info != null) builder.question_info = StructQuestion.ADAPTER.redact(builder.question_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EmQuestionInfo, Builder> {
    public Long item_id;

    public Integer item_type;

    public StructQuestion question_info;

    /**
     * A decoded message with no tag 1 or 2 reads 0, not null. Setting null explicitly afterwards
     * makes encode skip that tag.
     */
    public Builder() {
      item_id = 0L;
      item_type = 0;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder item_type(Integer item_type) {
      this.item_type = item_type;
      return this;
    }

    public Builder question_info(StructQuestion question_info) {
      this.question_info = question_info;
      return this;
    }

    @Override
    public EmQuestionInfo build() {
      return new EmQuestionInfo(item_id, item_type, question_info, super.buildUnknownFields());
    }
  }
}
