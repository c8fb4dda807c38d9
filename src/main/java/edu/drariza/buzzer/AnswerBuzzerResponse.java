/*
 * An immutable protobuf message that carries an ErrNo status, an error text and two string ids,
 * with a Builder for edits and a private adapter for the wire format. All four fields are
 * optional: a null field is skipped on encode, and the Builder defaults are SUCCESS and empty
 * strings, so bytes that lack a tag decode to the default rather than to null. err_no is the one
 * field whose decoding works differently. A number the ErrNo enum does not list is kept as an
 * unknown field, and the rest of the message is not rejected.
 */
package edu.drariza.buzzer;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class AnswerBuzzerResponse extends AndroidMessage<AnswerBuzzerResponse, AnswerBuzzerResponse.Builder> {
  public static final ProtoAdapter<AnswerBuzzerResponse> ADAPTER = new ProtoAdapter_AnswerBuzzerResponse();

  public static final Parcelable.Creator<AnswerBuzzerResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This status is used when tag 1 is missing or carries an unrecognized number, so a response
   * decoded from zero bytes reads as SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_BUZZER_ID = "";

  public static final String DEFAULT_STUDENT_ID = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buzzer_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  public AnswerBuzzerResponse(ErrNo err_no, String err_tips, String buzzer_id, String student_id) {
    this(err_no, err_tips, buzzer_id, student_id, ByteString.EMPTY);
  }

  public AnswerBuzzerResponse(ErrNo err_no, String err_tips, String buzzer_id, String student_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.buzzer_id = buzzer_id;
    this.student_id = student_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.buzzer_id = buzzer_id;
    builder.student_id = student_id;
    // The unknown bytes are carried into the builder too, so a copy that is rebuilt without
    // changes encodes the same extra tags.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnswerBuzzerResponse)) return false;
    AnswerBuzzerResponse o = (AnswerBuzzerResponse) other;
    // The unknown bytes are compared first. A response that kept an unlisted status number as an
    // unknown field is therefore not equal to one that only has the default err_no.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(buzzer_id, o.buzzer_id)
        && Internal.equals(student_id, o.student_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The enum constant's own hash is mixed in with multiplier 37 and a null counts as 0, in the
      // same order that equals uses.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    return builder.replace(0, 2, "AnswerBuzzerResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnswerBuzzerResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String buzzer_id;

    public String student_id;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      buzzer_id = DEFAULT_BUZZER_ID;
      student_id = DEFAULT_STUDENT_ID;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder buzzer_id(String buzzer_id) {
      this.buzzer_id = buzzer_id;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    @Override
    public AnswerBuzzerResponse build() {
      return new AnswerBuzzerResponse(err_no, err_tips, buzzer_id, student_id,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnswerBuzzerResponse extends ProtoAdapter<AnswerBuzzerResponse> {
    public ProtoAdapter_AnswerBuzzerResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AnswerBuzzerResponse.class);
    }

    @Override
    public int encodedSize(AnswerBuzzerResponse value) {
      // err_no is sized as a one-byte key plus the varint of its enum number, for example 2 bytes
      // for a number below 128. Each string costs a key, a length and its UTF-8 bytes, and a null
      // field adds nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.buzzer_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.student_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnswerBuzzerResponse value) throws IOException {
      // The tags go out in ascending order 1 to 4, then the unknown bytes. decode accepts any
      // order, so this order only fixes the byte layout.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.buzzer_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.student_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnswerBuzzerResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // The enum adapter reads the varint first and throws when no ErrNo constant matches
            // it, so the reader has already moved past the value when the catch runs.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The catch records tag 1 with the raw number as a VARINT unknown field, and err_no
              // keeps its default or any earlier value. For example, an unlisted number 99 leaves
              // err_no at SUCCESS and is written back as tag 1 with value 99. The cast boxes the
              // int as the Long that VARINT storage expects.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This call has to come after the loop so that tags stored by the catch above and tags
      // skipped by the reader both end up in the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AnswerBuzzerResponse redact(AnswerBuzzerResponse value) {
      Builder builder = value.newBuilder();
      // Redacting drops every unknown byte, including an unlisted status number kept by decode,
      // while the four declared fields stay as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
