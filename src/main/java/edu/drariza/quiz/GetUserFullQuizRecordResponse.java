/*
 * Immutable Wire response message made of an ErrNo status (tag 1), a string err_tips (tag 2) and a
 * map from string keys to UserQuizRecord messages (tag 3), also usable as an Android Parcelable.
 * The constructor takes an immutable copy of the map, while newBuilder hands the Builder its own
 * mutable copy, so edits on either side never reach the other. The nested adapter writes the map
 * through a map adapter built from the string and UserQuizRecord adapters, and on decode merges
 * every map entry into the Builder's map. An err_no number that ErrNo lacks is stored as an
 * unknown varint field, not lost.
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
import java.util.Map;

import okio.ByteString;

public final class GetUserFullQuizRecordResponse extends AndroidMessage<GetUserFullQuizRecordResponse, GetUserFullQuizRecordResponse.Builder> {
  public static final ProtoAdapter<GetUserFullQuizRecordResponse> ADAPTER = new ProtoAdapter_GetUserFullQuizRecordResponse();

  public static final Parcelable.Creator<GetUserFullQuizRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A Builder starts at SUCCESS; only a decoded or explicitly set err_no changes it.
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
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserQuizRecord#ADAPTER"
  )
  public final Map<String, UserQuizRecord> user_quiz_record_map;

  public GetUserFullQuizRecordResponse(ErrNo err_no, String err_tips, Map<String,
      UserQuizRecord> user_quiz_record_map) {
    this(err_no, err_tips, user_quiz_record_map, ByteString.EMPTY);
  }

  public GetUserFullQuizRecordResponse(ErrNo err_no, String err_tips, Map<String,
      UserQuizRecord> user_quiz_record_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Makes an immutable copy, so later changes to the caller's map do not show through; the copy
    // is never null, which is why equals, hashCode and toString use the map without null checks.
    this.user_quiz_record_map = Internal.immutableCopyOf("user_quiz_record_map", user_quiz_record_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy lets decode's putAll and redact's redactElements work on the Builder without
    // touching this message's immutable map.
    builder.user_quiz_record_map = Internal.copyOf(user_quiz_record_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserFullQuizRecordResponse)) return false;
    GetUserFullQuizRecordResponse o = (GetUserFullQuizRecordResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && user_quiz_record_map.equals(o.user_quiz_record_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + user_quiz_record_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty map is left out, so a response with defaults prints only err_no and err_tips.
    if (!user_quiz_record_map.isEmpty()) builder.append(", user_quiz_record_map=").append(user_quiz_record_map);
    return builder.replace(0, 2, "GetUserFullQuizRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserFullQuizRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, UserQuizRecord> user_quiz_record_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      // The Builder always owns a mutable map, which decode relies on when it calls putAll on this
      // field directly.
      user_quiz_record_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder user_quiz_record_map(Map<String, UserQuizRecord> user_quiz_record_map) {
      // Rejects a null map and any null key or value before storing it; the map is held by
      // reference, not copied, until build.
      Internal.checkElementsNotNull(user_quiz_record_map);
      this.user_quiz_record_map = user_quiz_record_map;
      return this;
    }

    @Override
    public GetUserFullQuizRecordResponse build() {
      return new GetUserFullQuizRecordResponse(err_no, err_tips, user_quiz_record_map,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserFullQuizRecordResponse extends ProtoAdapter<GetUserFullQuizRecordResponse> {
    /**
     * Each map entry travels as its own tag 3 field, and this adapter handles one entry at a time.
     */
    private final ProtoAdapter<Map<String, UserQuizRecord>> user_quiz_record_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserQuizRecord.ADAPTER);

    public ProtoAdapter_GetUserFullQuizRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserFullQuizRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserFullQuizRecordResponse value) {
      // The map term covers every entry, each with its own tag and length prefix; an empty map
      // adds 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + user_quiz_record_map.encodedSizeWithTag(3, value.user_quiz_record_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserFullQuizRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      user_quiz_record_map.encodeWithTag(writer, 3, value.user_quiz_record_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserFullQuizRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // ErrNo.ADAPTER throws EnumConstantNotFoundException when the number has no constant;
          // the catch keeps that number as an unknown VARINT field under tag 1, so re-encoding
          // writes it back while err_no stays at its default.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each decoded tag 3 yields one entry and putAll merges it in; if a key repeats, the
          // later record replaces the earlier one.
          case 3: builder.user_quiz_record_map.putAll(user_quiz_record_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserFullQuizRecordResponse redact(GetUserFullQuizRecordResponse value) {
      Builder builder = value.newBuilder();
      // Replaces every map value with its redacted form inside the Builder's copy, so nested
      // records lose their own redacted data too.
      Internal.redactElements(builder.user_quiz_record_map, UserQuizRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
