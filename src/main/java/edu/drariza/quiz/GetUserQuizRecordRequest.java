/*
 * Immutable Wire request message with two strings, room_id (tag 1) and quiz_id (tag 2), which is
 * also an Android Parcelable through CREATOR. A Builder collects the values, or the adapter's
 * decode loop fills one, and build passes them with the unknown-field bytes to the constructor.
 * encode writes tag 1, then tag 2, then the retained unknown bytes, and encodedSize must report
 * exactly that length. equals and hashCode both include the unknown bytes, so messages that differ
 * only in unrecognised fields are not equal.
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

public final class GetUserQuizRecordRequest extends AndroidMessage<GetUserQuizRecordRequest, GetUserQuizRecordRequest.Builder> {
  /**
   * Declared before CREATOR because CREATOR is built from it during static initialisation.
   */
  public static final ProtoAdapter<GetUserQuizRecordRequest> ADAPTER = new ProtoAdapter_GetUserQuizRecordRequest();

  public static final Parcelable.Creator<GetUserQuizRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_QUIZ_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  public GetUserQuizRecordRequest(String room_id, String quiz_id) {
    this(room_id, quiz_id, ByteString.EMPTY);
  }

  /**
   * Fields are stored exactly as passed; a null here means the field is absent on the wire and in
   * toString.
   */
  public GetUserQuizRecordRequest(String room_id, String quiz_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.quiz_id = quiz_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.quiz_id = quiz_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserQuizRecordRequest)) return false;
    GetUserQuizRecordRequest o = (GetUserQuizRecordRequest) other;
    // The unknown-field bytes are compared first, then each field null-safely; two null room_ids
    // count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(quiz_id, o.quiz_id);
  }

  @Override
  public int hashCode() {
    // Computed once and kept in the inherited hashCode field; for room_id r and quiz_id q the
    // value is (u * 37 + hash(r)) * 37 + hash(q), where u is the unknown-field hash and a null
    // field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    // With only quiz_id set the leading ", " is swapped for the class prefix, giving
    // GetUserQuizRecordRequest{quiz_id=...}; with neither set the output is
    // GetUserQuizRecordRequest{}.
    return builder.replace(0, 2, "GetUserQuizRecordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserQuizRecordRequest, Builder> {
    public String room_id;

    public String quiz_id;

    public Builder() {
      // Both fields start at their defaults, so a Builder left untouched builds a message with no
      // null fields.
      room_id = DEFAULT_ROOM_ID;
      quiz_id = DEFAULT_QUIZ_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    @Override
    public GetUserQuizRecordRequest build() {
      return new GetUserQuizRecordRequest(room_id, quiz_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserQuizRecordRequest extends ProtoAdapter<GetUserQuizRecordRequest> {
    public ProtoAdapter_GetUserQuizRecordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserQuizRecordRequest.class);
    }

    @Override
    public int encodedSize(GetUserQuizRecordRequest value) {
      // Sum of both string fields with their keys plus the retained unknown bytes; a null field
      // contributes 0, matching encode, which writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.quiz_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserQuizRecordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quiz_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserQuizRecordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a field that appears twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are handed to the reader so they end up in the unknown fields rather than
            // being lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserQuizRecordRequest redact(GetUserQuizRecordRequest value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so both ids survive and only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
