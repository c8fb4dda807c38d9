/*
 * Immutable Wire response message pairing an ErrNo status (tag 1) and a string err_tips (tag 2)
 * with three nested messages: quiz (tag 3), quiz_record (tag 4) and user_quiz_record (tag 5). It
 * is also an Android Parcelable via CREATOR. The Builder defaults only the status and err_tips, so
 * the nested messages stay null unless they are set or decoded. The nested adapter encodes each
 * present field in tag order followed by the unknown bytes, delegates nested values to their own
 * ADAPTERs, and on decode keeps any unrecognised ErrNo number as an unknown field. Redaction
 * reaches into each present nested message.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class GetUserQuizRecordResponse extends AndroidMessage<GetUserQuizRecordResponse, GetUserQuizRecordResponse.Builder> {
  public static final ProtoAdapter<GetUserQuizRecordResponse> ADAPTER = new ProtoAdapter_GetUserQuizRecordResponse();

  public static final Parcelable.Creator<GetUserQuizRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The status a Builder starts with; the constructors take err_no as given, null included.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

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
      adapter = "edu.drariza.quiz.Quiz#ADAPTER"
  )
  public final Quiz quiz;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.QuizRecord#ADAPTER"
  )
  public final QuizRecord quiz_record;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.quiz.UserQuizRecord#ADAPTER"
  )
  public final UserQuizRecord user_quiz_record;

  public GetUserQuizRecordResponse(ErrNo err_no, String err_tips, Quiz quiz,
      QuizRecord quiz_record, UserQuizRecord user_quiz_record) {
    this(err_no, err_tips, quiz, quiz_record, user_quiz_record, ByteString.EMPTY);
  }

  /**
   * Stores the references as passed; nested messages are themselves immutable, so sharing them
   * with the Builder from newBuilder is harmless.
   */
  public GetUserQuizRecordResponse(ErrNo err_no, String err_tips, Quiz quiz,
      QuizRecord quiz_record, UserQuizRecord user_quiz_record, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.quiz = quiz;
    this.quiz_record = quiz_record;
    this.user_quiz_record = user_quiz_record;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.quiz = quiz;
    builder.quiz_record = quiz_record;
    builder.user_quiz_record = user_quiz_record;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserQuizRecordResponse)) return false;
    GetUserQuizRecordResponse o = (GetUserQuizRecordResponse) other;
    // Nested messages are compared with their own equals, null-safely, so a null quiz equals only
    // another null quiz.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(quiz, o.quiz)
        && Internal.equals(quiz_record, o.quiz_record)
        && Internal.equals(user_quiz_record, o.user_quiz_record);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached in the inherited hashCode field; the five fields fold in as result * 37 plus each
      // hash in declaration order, null counting as 0, and a total of exactly 0 is recomputed on
      // every call.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (quiz != null ? quiz.hashCode() : 0);
      result = result * 37 + (quiz_record != null ? quiz_record.hashCode() : 0);
      result = result * 37 + (user_quiz_record != null ? user_quiz_record.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Each nested message prints through its own toString, so this output can grow as large as the
    // records it holds.
    if (quiz != null) builder.append(", quiz=").append(quiz);
    if (quiz_record != null) builder.append(", quiz_record=").append(quiz_record);
    if (user_quiz_record != null) builder.append(", user_quiz_record=").append(user_quiz_record);
    return builder.replace(0, 2, "GetUserQuizRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserQuizRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Quiz quiz;

    public QuizRecord quiz_record;

    public UserQuizRecord user_quiz_record;

    /**
     * quiz, quiz_record and user_quiz_record are not defaulted and remain null, so an untouched
     * Builder builds a response that encodes only tags 1 and 2.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder quiz(Quiz quiz) {
      this.quiz = quiz;
      return this;
    }

    public Builder quiz_record(QuizRecord quiz_record) {
      this.quiz_record = quiz_record;
      return this;
    }

    public Builder user_quiz_record(UserQuizRecord user_quiz_record) {
      this.user_quiz_record = user_quiz_record;
      return this;
    }

    @Override
    public GetUserQuizRecordResponse build() {
      return new GetUserQuizRecordResponse(err_no, err_tips, quiz, quiz_record, user_quiz_record,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserQuizRecordResponse extends ProtoAdapter<GetUserQuizRecordResponse> {
    public ProtoAdapter_GetUserQuizRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserQuizRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserQuizRecordResponse value) {
      // Each nested term is the key, a length prefix and the nested message's own encoded size, or
      // 0 when that message is null; this must equal what encode writes, since the total becomes
      // this message's length prefix when nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Quiz.ADAPTER.encodedSizeWithTag(3, value.quiz)
          + QuizRecord.ADAPTER.encodedSizeWithTag(4, value.quiz_record)
          + UserQuizRecord.ADAPTER.encodedSizeWithTag(5, value.user_quiz_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserQuizRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Quiz.ADAPTER.encodeWithTag(writer, 3, value.quiz);
      QuizRecord.ADAPTER.encodeWithTag(writer, 4, value.quiz_record);
      UserQuizRecord.ADAPTER.encodeWithTag(writer, 5, value.user_quiz_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserQuizRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A number that ErrNo cannot map makes ErrNo.ADAPTER throw
          // EnumConstantNotFoundException; the catch records it as an unknown VARINT field under
          // tag 1, so err_no keeps its default and re-encoding still writes the original number.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // If one of tags 3 to 5 appears twice, the later nested message replaces the earlier one
          // rather than being merged with it.
          case 3: builder.quiz(Quiz.ADAPTER.decode(reader)); break;
          case 4: builder.quiz_record(QuizRecord.ADAPTER.decode(reader)); break;
          case 5: builder.user_quiz_record(UserQuizRecord.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are captured by the reader and attached to the Builder after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserQuizRecordResponse redact(GetUserQuizRecordResponse value) {
      Builder builder = value.newBuilder();
      // Each nested adapter's redact expects a message, so nulls are skipped; present ones are
      // replaced by their redacted copies before the unknown fields are cleared.
      if (builder.quiz != null) builder.quiz = Quiz.ADAPTER.redact(builder.quiz);
      if (builder.quiz_record != null) builder.quiz_record = QuizRecord.ADAPTER.redact(builder.quiz_record);
      if (builder.user_quiz_record != null) builder.user_quiz_record = UserQuizRecord.ADAPTER.redact(builder.user_quiz_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
