/*
 * Holds a quiz id and a nested QuizRecord as an immutable protobuf message built on the Wire
 * library, and can also travel as an Android Parcelable. New values are assembled through the
 * Builder. The private adapter converts them to and from bytes: encode writes tag 1, then tag 2,
 * then any retained unknown bytes, and decode fills a fresh Builder one tag at a time before
 * calling build. Unknown fields stay with the instance, so newBuilder, equals, hashCode and
 * re-encoding all keep them; only redact drops them.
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

public final class QuizData extends AndroidMessage<QuizData, QuizData.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in order, and newCreator needs a
   * non-null adapter. The constructor and any message that nests this one share the same instance.
   */
  public static final ProtoAdapter<QuizData> ADAPTER = new ProtoAdapter_QuizData();

  public static final Parcelable.Creator<QuizData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts quiz_id from this constant, so a decoded message without tag 1 holds this
   * value rather than null. The public constructors still accept null.
   */
  public static final String DEFAULT_QUIZ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  /**
   * Has no default: when tag 2 is absent it stays null, and encodeWithTag then writes nothing for
   * it.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuizRecord#ADAPTER"
  )
  public final QuizRecord quiz_record;

  public QuizData(String quiz_id, QuizRecord quiz_record) {
    this(quiz_id, quiz_record, ByteString.EMPTY);
  }

  public QuizData(String quiz_id, QuizRecord quiz_record, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.quiz_record = quiz_record;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.quiz_record = quiz_record;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizData)) return false;
    QuizData o = (QuizData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(quiz_record, o.quiz_record);
  }

  @Override
  public int hashCode() {
    // The cached value 0 means "not yet computed", so a message whose fields happen to hash to 0
    // is recomputed on every call. Mixing starts from the unknown-field bytes and multiplies by 37
    // before adding each field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (quiz_record != null ? quiz_record.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (quiz_record != null) builder.append(", quiz_record=").append(quiz_record);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // swaps that for the class prefix. With both fields null the buffer is empty, the replace
    // still succeeds, and the result is QuizData{}.
    return builder.replace(0, 2, "QuizData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuizData, Builder> {
    public String quiz_id;

    public QuizRecord quiz_record;

    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder quiz_record(QuizRecord quiz_record) {
      this.quiz_record = quiz_record;
      return this;
    }

    @Override
    public QuizData build() {
      return new QuizData(quiz_id, quiz_record, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizData extends ProtoAdapter<QuizData> {
    public ProtoAdapter_QuizData() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizData.class);
    }

    @Override
    public int encodedSize(QuizData value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + QuizRecord.ADAPTER.encodedSizeWithTag(2, value.quiz_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      QuizRecord.ADAPTER.encodeWithTag(writer, 2, value.quiz_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. If a tag appears twice, the
      // later value replaces the earlier one, because the setters only assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.quiz_record(QuizRecord.ADAPTER.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and returned by
            // endMessageAndGetUnknownFields, so they survive a decode–encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizData redact(QuizData value) {
      Builder builder = value.newBuilder();
      // Redaction goes into the nested record through its own adapter before the unknown fields
      // are cleared; quiz_id is copied unchanged.
      if (builder.quiz_record != null) builder.quiz_record = QuizRecord.ADAPTER.redact(builder.quiz_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
