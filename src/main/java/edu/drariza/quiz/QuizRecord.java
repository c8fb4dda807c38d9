/*
 * Describes one quiz as an immutable Wire protobuf message: an id, a QuizState, and two int64 time
 * values. Builder defaults make decoded input never leave these fields null. The adapter encodes
 * tags 1–4 in order, followed by unknown bytes. It decodes by dispatching on each tag, and an
 * unrecognised state number becomes an unknown field instead of failing the read. QuizData and the
 * encode path reach this class only through ADAPTER. Redaction here only clears unknown fields,
 * because none of the four fields is handled specially.
 */
package edu.drariza.quiz;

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

public final class QuizRecord extends AndroidMessage<QuizRecord, QuizRecord.Builder> {
  public static final ProtoAdapter<QuizRecord> ADAPTER = new ProtoAdapter_QuizRecord();

  public static final Parcelable.Creator<QuizRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  /**
   * Used when the input has no tag 2, and also left in place when the state number on the wire has
   * no matching constant.
   */
  public static final QuizState DEFAULT_QUIZ_STATE = QuizState.QuizStateUnknown;

  /**
   * Both time defaults are boxed Long values, so the fields stay nullable through the constructors
   * even though the Builder never leaves them null.
   */
  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuizState#ADAPTER"
  )
  public final QuizState quiz_state;

  /**
   * Encoded as a protobuf varint: small non-negative values take a few bytes, and any negative
   * value takes ten.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public QuizRecord(String quiz_id, QuizState quiz_state, Long begin_time, Long end_time) {
    this(quiz_id, quiz_state, begin_time, end_time, ByteString.EMPTY);
  }

  public QuizRecord(String quiz_id, QuizState quiz_state, Long begin_time, Long end_time,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.quiz_state = quiz_state;
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.quiz_state = quiz_state;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizRecord)) return false;
    QuizRecord o = (QuizRecord) other;
    // Unknown fields take part in equality, so two records with identical known fields differ if
    // one carried an unrecognised state number and the other did not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(quiz_state, o.quiz_state)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // Reuses the superclass's cached hash. Because 0 marks an empty cache, a record whose mix
    // comes out to 0 is hashed again on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (quiz_state != null ? quiz_state.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (quiz_state != null) builder.append(", quiz_state=").append(quiz_state);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // Fields that are null are left out. For example, a record built through the public
    // constructor with only quiz_id set prints QuizRecord{quiz_id=…}.
    return builder.replace(0, 2, "QuizRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuizRecord, Builder> {
    public String quiz_id;

    public QuizState quiz_state;

    public Long begin_time;

    public Long end_time;

    /**
     * Every field gets a value here, so a decoded record whose input was empty still has non-null
     * fields, with the state QuizStateUnknown and both times 0.
     */
    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
      quiz_state = DEFAULT_QUIZ_STATE;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder quiz_state(QuizState quiz_state) {
      this.quiz_state = quiz_state;
      return this;
    }

    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public QuizRecord build() {
      return new QuizRecord(quiz_id, quiz_state, begin_time, end_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizRecord extends ProtoAdapter<QuizRecord> {
    public ProtoAdapter_QuizRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizRecord.class);
    }

    @Override
    public int encodedSize(QuizRecord value) {
      // Must add up the same fields that encode writes, with the same tags and adapters; otherwise
      // the length prefix written for an enclosing QuizData would not match the bytes that follow
      // it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + QuizState.ADAPTER.encodedSizeWithTag(2, value.quiz_state)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      QuizState.ADAPTER.encodeWithTag(writer, 2, value.quiz_state);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.quiz_state(QuizState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For example, a wire value of 7 does not map to a QuizState, so the adapter throws.
              // Seven is then stored as an unknown varint under tag 2, quiz_state keeps its
              // default, and re-encoding writes both tag 2 fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 3 or 4 keeps only the last value read.
          case 3: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizRecord redact(QuizRecord value) {
      // No field is treated as sensitive, so the result equals the input minus its unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
