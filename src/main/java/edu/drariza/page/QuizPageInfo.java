/*
 * Immutable protobuf message, built on the Wire library, that carries two string identifiers and a
 * QuestionSection enum value. Instances come either from the Builder or from
 * ProtoAdapter_QuizPageInfo.decode, which fills a Builder one field at a time from the wire.
 * encode and encodedSize walk the same three fields in tag order and then append any preserved
 * unknown bytes. The shared ADAPTER also backs Parcelable support through CREATOR, so parcels and
 * protobuf bytes use one encoding.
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

public final class QuizPageInfo extends AndroidMessage<QuizPageInfo, QuizPageInfo.Builder> {
  /**
   * This single adapter handles encoding, decoding, parcelling and redaction. It must be declared
   * before CREATOR, because static initialisers run in textual order and CREATOR reads it.
   */
  public static final ProtoAdapter<QuizPageInfo> ADAPTER = new ProtoAdapter_QuizPageInfo();

  public static final Parcelable.Creator<QuizPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  public static final String DEFAULT_QUESTION_ID = "";

  public static final QuestionSection DEFAULT_QUESTION_SECTION = QuestionSection.QuestionSectionUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.QuestionSection#ADAPTER"
  )
  public final QuestionSection question_section;

  /**
   * Creates a message with no unknown fields. Fields may be null here, unlike when built through
   * the Builder, and null fields are simply left out when encoding.
   */
  public QuizPageInfo(String quiz_id, String question_id, QuestionSection question_section) {
    this(quiz_id, question_id, question_section, ByteString.EMPTY);
  }

  public QuizPageInfo(String quiz_id, String question_id, QuestionSection question_section,
                      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.question_id = question_id;
    this.question_section = question_section;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.question_id = question_id;
    builder.question_section = question_section;
    // Copies over the bytes of fields this class did not recognise, so a round trip through the
    // builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizPageInfo)) return false;
    QuizPageInfo o = (QuizPageInfo) other;
    // Unknown fields count toward equality, so two messages with identical known fields but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(question_section, o.question_section);
  }

  @Override
  public int hashCode() {
    // Uses the inherited cached hash slot, where 0 means not yet computed. A hash that really
    // comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (question_section != null ? question_section.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (question_section != null) builder.append(", question_section=").append(question_section);
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // swaps that separator for the class prefix. With every field null the builder is empty,
    // replace clamps its end to length 0, and the result is "QuizPageInfo{}".
    return builder.replace(0, 2, "QuizPageInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuizPageInfo, Builder> {
    public String quiz_id;

    public String question_id;

    public QuestionSection question_section;

    /**
     * These defaults mean a decoded message with no fields on the wire gets empty strings and
     * QuestionSectionUnknown rather than nulls.
     */
    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
      question_id = DEFAULT_QUESTION_ID;
      question_section = DEFAULT_QUESTION_SECTION;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder question_section(QuestionSection question_section) {
      this.question_section = question_section;
      return this;
    }

    @Override
    public QuizPageInfo build() {
      // buildUnknownFields gathers everything added through addUnknownField or addUnknownFields
      // into the message's single ByteString.
      return new QuizPageInfo(quiz_id, question_id, question_section, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizPageInfo extends ProtoAdapter<QuizPageInfo> {
    public ProtoAdapter_QuizPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizPageInfo.class);
    }

    @Override
    public int encodedSize(QuizPageInfo value) {
      // This must count exactly what encode writes, using the same null checks, because the result
      // sizes the length prefix when this message is nested.
      return (value.quiz_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id) : 0)
          + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.question_id) : 0)
          + (value.question_section != null ? QuestionSection.ADAPTER.encodedSizeWithTag(3, value.question_section) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizPageInfo value) throws IOException {
      if (value.quiz_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question_id);
      if (value.question_section != null) QuestionSection.ADAPTER.encodeWithTag(writer, 3, value.question_section);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the current message's bytes are used up. If a tag repeats, the
      // later value overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.question_section(QuestionSection.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader records skipped fields and hands them back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizPageInfo redact(QuizPageInfo value) {
      // Drops only the unknown bytes. None of the known fields is a nested message, so they are
      // kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
