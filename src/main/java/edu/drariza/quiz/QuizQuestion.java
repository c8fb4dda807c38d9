/*
 * Pairs a question id with a nested QuestionMeta in an immutable Wire protobuf message that can
 * also be passed as an Android Parcelable. Instances come from the constructors or from the
 * Builder; newBuilder copies an instance back into a Builder for edits. The private adapter is the
 * single path to and from bytes. It sizes and writes tag 1 and then tag 2, with unrecognised bytes
 * appended at the end, and it reads by feeding each tag into a Builder until the message ends.
 * Redaction passes the nested meta to its own adapter and discards unknown fields.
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

public final class QuizQuestion extends AndroidMessage<QuizQuestion, QuizQuestion.Builder> {
  /**
   * CREATOR below and the superclass constructor both read this field, so it must stay declared
   * first.
   */
  public static final ProtoAdapter<QuizQuestion> ADAPTER = new ProtoAdapter_QuizQuestion();

  public static final Parcelable.Creator<QuizQuestion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Applied by the no-argument Builder, so decoding input that lacks tag 1 yields this value, not
   * null.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  /**
   * Nullable. With no tag 2 on the wire the Builder leaves it null, and the size and encode steps
   * then contribute nothing for it.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuestionMeta#ADAPTER"
  )
  public final QuestionMeta question_meta;

  public QuizQuestion(String question_id, QuestionMeta question_meta) {
    this(question_id, question_meta, ByteString.EMPTY);
  }

  public QuizQuestion(String question_id, QuestionMeta question_meta, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.question_meta = question_meta;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.question_meta = question_meta;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizQuestion)) return false;
    QuizQuestion o = (QuizQuestion) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(question_meta, o.question_meta);
  }

  @Override
  public int hashCode() {
    // 0 doubles as "not cached", so the fold over unknown fields, question_id and question_meta
    // (each step times 37 plus the field's hash, with null counting as 0) runs again whenever the
    // real hash is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (question_meta != null ? question_meta.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (question_meta != null) builder.append(", question_meta=").append(question_meta);
    // Strips the ", " written before the first present field and puts the class name in its place.
    // When nothing is set, replace on an empty buffer is allowed and yields QuizQuestion{}.
    return builder.replace(0, 2, "QuizQuestion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuizQuestion, Builder> {
    public String question_id;

    public QuestionMeta question_meta;

    public Builder() {
      question_id = DEFAULT_QUESTION_ID;
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder question_meta(QuestionMeta question_meta) {
      this.question_meta = question_meta;
      return this;
    }

    @Override
    public QuizQuestion build() {
      return new QuizQuestion(question_id, question_meta, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizQuestion extends ProtoAdapter<QuizQuestion> {
    public ProtoAdapter_QuizQuestion() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizQuestion.class);
    }

    @Override
    public int encodedSize(QuizQuestion value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + QuestionMeta.ADAPTER.encodedSizeWithTag(2, value.question_meta)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizQuestion value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      QuestionMeta.ADAPTER.encodeWithTag(writer, 2, value.question_meta);
      // Unknown bytes go after the known fields, so a decode followed by an encode can reorder
      // them relative to the original input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizQuestion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag reports -1. Each case consumes exactly its own field's bytes,
      // which keeps the reader aligned for the next tag.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.question_meta(QuestionMeta.ADAPTER.decode(reader)); break;
          default: {
            // Fields this class does not declare are skipped here but kept by the reader until
            // endMessageAndGetUnknownFields collects them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizQuestion redact(QuizQuestion value) {
      Builder builder = value.newBuilder();
      // Only non-null meta is redacted; a null stays null, because the adapter is never called
      // with it.
      if (builder.question_meta != null) builder.question_meta = QuestionMeta.ADAPTER.redact(builder.question_meta);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
