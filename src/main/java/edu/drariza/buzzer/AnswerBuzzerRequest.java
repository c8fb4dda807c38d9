/*
 * Carries three optional strings under tags 1 to 3 as an immutable protobuf message, with a
 * Builder for edits and a private adapter that sizes, writes and reads it. A changed copy is made
 * by calling newBuilder, setting fields and then calling build. decode takes the same path,
 * starting from a Builder whose fields default to empty strings, so a decoded message holds no
 * null fields even when a tag is missing. Tags the type does not know are kept as bytes and
 * written again after the known fields.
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

import java.io.IOException;

import okio.ByteString;

public final class AnswerBuzzerRequest extends AndroidMessage<AnswerBuzzerRequest, AnswerBuzzerRequest.Builder> {
  public static final ProtoAdapter<AnswerBuzzerRequest> ADAPTER = new ProtoAdapter_AnswerBuzzerRequest();

  public static final Parcelable.Creator<AnswerBuzzerRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The empty string, not null, is the Builder default, so a message built there writes all three
   * tags unless a setter was given null. Only a null field is left out of the encoding.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_BUZZER_ID = "";

  public static final String DEFAULT_STUDENT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buzzer_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  public AnswerBuzzerRequest(String room_id, String buzzer_id, String student_id) {
    this(room_id, buzzer_id, student_id, ByteString.EMPTY);
  }

  public AnswerBuzzerRequest(String room_id, String buzzer_id, String student_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.buzzer_id = buzzer_id;
    this.student_id = student_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.buzzer_id = buzzer_id;
    builder.student_id = student_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnswerBuzzerRequest)) return false;
    AnswerBuzzerRequest o = (AnswerBuzzerRequest) other;
    // The unknown-field bytes count toward equality, so two messages with the same three strings
    // but different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(buzzer_id, o.buzzer_id)
        && Internal.equals(student_id, o.student_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited field. Each string is folded in with multiplier 37, a
    // null counts as 0, and the order matches the order in equals.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    // For a message with room_id and student_id null and buzzer_id "b1", the builder holds ",
    // buzzer_id=b1" and the result is AnswerBuzzerRequest{buzzer_id=b1}.
    return builder.replace(0, 2, "AnswerBuzzerRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnswerBuzzerRequest, Builder> {
    public String room_id;

    public String buzzer_id;

    public String student_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      buzzer_id = DEFAULT_BUZZER_ID;
      student_id = DEFAULT_STUDENT_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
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
    public AnswerBuzzerRequest build() {
      return new AnswerBuzzerRequest(room_id, buzzer_id, student_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnswerBuzzerRequest extends ProtoAdapter<AnswerBuzzerRequest> {
    public ProtoAdapter_AnswerBuzzerRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, AnswerBuzzerRequest.class);
    }

    @Override
    public int encodedSize(AnswerBuzzerRequest value) {
      // A null field adds 0. A set field costs a key byte, a length varint and its UTF-8 bytes, so
      // room_id "r7" adds 1 + 1 + 2 = 4. The total has to match what encode writes, because an
      // enclosing message uses it as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.buzzer_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.student_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnswerBuzzerRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buzzer_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.student_id);
      // The unknown bytes go last, after the known tags, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnswerBuzzerRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. The loop must run between
      // beginMessage and endMessageAndGetUnknownFields with the same token, or the reader's
      // nesting falls out of step.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A skipped tag is buffered by the reader and handed back by
            // endMessageAndGetUnknownFields below, which keeps it for re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AnswerBuzzerRequest redact(AnswerBuzzerRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so redacting only drops the unknown-field bytes and the
      // three ids stay as they were.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
