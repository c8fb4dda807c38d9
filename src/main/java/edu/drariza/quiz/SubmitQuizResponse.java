/*
 * Carries the outcome of a quiz submission as an immutable Wire protobuf message: an ErrNo code, a
 * tips string, and an optional nested UserQuizRecord. The Builder defaults the code to
 * ErrNo.SUCCESS and the tips to their constant, and leaves the record null unless it is set. The
 * adapter writes tags 1–3 followed by unknown bytes. When reading, it keeps an unrecognised err_no
 * number as an unknown field instead of rejecting the message. Redaction passes the nested record
 * to its adapter and clears unknown fields.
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

public final class SubmitQuizResponse extends AndroidMessage<SubmitQuizResponse, SubmitQuizResponse.Builder> {
  public static final ProtoAdapter<SubmitQuizResponse> ADAPTER = new ProtoAdapter_SubmitQuizResponse();

  public static final Parcelable.Creator<SubmitQuizResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A response whose bytes omit tag 1 decodes with this code, so a missing code looks the same as
   * an explicit ErrNo.SUCCESS.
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

  /**
   * No default. It is null unless tag 3 is present or the caller sets it, and a null is skipped
   * during sizing and encoding.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.UserQuizRecord#ADAPTER"
  )
  public final UserQuizRecord user_quiz_record;

  public SubmitQuizResponse(ErrNo err_no, String err_tips, UserQuizRecord user_quiz_record) {
    this(err_no, err_tips, user_quiz_record, ByteString.EMPTY);
  }

  public SubmitQuizResponse(ErrNo err_no, String err_tips, UserQuizRecord user_quiz_record,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_quiz_record = user_quiz_record;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_quiz_record = user_quiz_record;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitQuizResponse)) return false;
    SubmitQuizResponse o = (SubmitQuizResponse) other;
    // Unknown bytes are compared first, so responses that differ only in unrecognised fields are
    // unequal even when every known field matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_quiz_record, o.user_quiz_record);
  }

  @Override
  public int hashCode() {
    // The result is stored in the inherited cache field; a computed value of 0 cannot be told
    // apart from "not cached" and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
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
    if (user_quiz_record != null) builder.append(", user_quiz_record=").append(user_quiz_record);
    // Replacing the first two characters removes the separator written before the first present
    // field. If all three fields are null, the output is SubmitQuizResponse{}.
    return builder.replace(0, 2, "SubmitQuizResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitQuizResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserQuizRecord user_quiz_record;

    public Builder() {
      // user_quiz_record is left null here because it has no default; only the two scalar fields
      // start with values.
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

    public Builder user_quiz_record(UserQuizRecord user_quiz_record) {
      this.user_quiz_record = user_quiz_record;
      return this;
    }

    @Override
    public SubmitQuizResponse build() {
      return new SubmitQuizResponse(err_no, err_tips, user_quiz_record, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitQuizResponse extends ProtoAdapter<SubmitQuizResponse> {
    public ProtoAdapter_SubmitQuizResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitQuizResponse.class);
    }

    @Override
    public int encodedSize(SubmitQuizResponse value) {
      // Keep this sum in step with encode: the outer writer relies on it to write the length
      // before the message body.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserQuizRecord.ADAPTER.encodedSizeWithTag(3, value.user_quiz_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitQuizResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserQuizRecord.ADAPTER.encodeWithTag(writer, 3, value.user_quiz_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitQuizResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For example, an err_no number with no ErrNo constant is stored as an unknown
              // varint under tag 1, while err_no keeps ErrNo.SUCCESS. That response then compares
              // unequal to one that really carried SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears twice, the second record replaces the first rather than merging with
          // it.
          case 3: builder.user_quiz_record(UserQuizRecord.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitQuizResponse redact(SubmitQuizResponse value) {
      Builder builder = value.newBuilder();
      // A null record is not passed to the nested adapter; only err_no and err_tips are copied
      // through untouched.
      if (builder.user_quiz_record != null) builder.user_quiz_record = UserQuizRecord.ADAPTER.redact(builder.user_quiz_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
