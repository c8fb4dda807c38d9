/*
 * Wire response message carrying an ErrNo code, an error text and two ChatBanStatus values, one
 * for the room and one for the user, under tags 1 to 4. The adapter writes fields in tag order and
 * decodes into a Builder that starts from defaults. Enum numbers the local enums do not define do
 * not fail decoding: they are kept as unknown varint fields and written back on re-encode.
 * newBuilder and build move values between the immutable message and its Builder, and CREATOR
 * parcels it through the same adapter.
 */
package edu.drariza.chat;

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

public final class GetUserBanStatusResponse extends AndroidMessage<GetUserBanStatusResponse, GetUserBanStatusResponse.Builder> {
  public static final ProtoAdapter<GetUserBanStatusResponse> ADAPTER = new ProtoAdapter_GetUserBanStatusResponse();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<GetUserBanStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults seed the Builder. A response whose bytes omit tag 1 therefore decodes as
   * SUCCESS, and the message cannot tell that apart from an explicit SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final ChatBanStatus DEFAULT_ROOM_STATUS = ChatBanStatus.ChatBanStatus_Unknown;

  public static final ChatBanStatus DEFAULT_USER_STATUS = ChatBanStatus.ChatBanStatus_Unknown;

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
      adapter = "edu.drariza.chat.ChatBanStatus#ADAPTER"
  )
  public final ChatBanStatus room_status;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.chat.ChatBanStatus#ADAPTER"
  )
  public final ChatBanStatus user_status;

  /**
   * This constructor starts with no unknown fields and applies none of the defaults above, so
   * nulls stay null.
   */
  public GetUserBanStatusResponse(ErrNo err_no, String err_tips, ChatBanStatus room_status,
      ChatBanStatus user_status) {
    this(err_no, err_tips, room_status, user_status, ByteString.EMPTY);
  }

  public GetUserBanStatusResponse(ErrNo err_no, String err_tips, ChatBanStatus room_status,
      ChatBanStatus user_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.room_status = room_status;
    this.user_status = user_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.room_status = room_status;
    builder.user_status = user_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBanStatusResponse)) return false;
    GetUserBanStatusResponse o = (GetUserBanStatusResponse) other;
    // Unknown fields take part in equality. Two responses that differ only in an unrecognised
    // status number are unequal, even though both read ChatBanStatus_Unknown.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(room_status, o.room_status)
        && Internal.equals(user_status, o.user_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited field and recomputed only while it is 0. Each field is
      // folded in with the factor 37, and a null field adds 0.
      int result2 = unknownFields().hashCode();
      result2 = result2 * 37 + (err_no != null ? err_no.hashCode() : 0);
      result2 = result2 * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result2 = result2 * 37 + (room_status != null ? room_status.hashCode() : 0);
      result2 = result2 * 37 + (user_status != null ? user_status.hashCode() : 0);
      hashCode = result = result2;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    // Only null is skipped, so an empty err_tips still prints as "err_tips=".
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (room_status != null) builder.append(", room_status=").append(room_status);
    if (user_status != null) builder.append(", user_status=").append(user_status);
    return builder.replace(0, 2, "GetUserBanStatusResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_GetUserBanStatusResponse extends ProtoAdapter<GetUserBanStatusResponse> {
    public ProtoAdapter_GetUserBanStatusResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBanStatusResponse.class);
    }

    @Override
    public int encodedSize(GetUserBanStatusResponse value) {
      // This must stay in step with encode, because enclosing messages use this size as their
      // length prefix. Null fields add 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ChatBanStatus.ADAPTER.encodedSizeWithTag(3, value.room_status)
          + ChatBanStatus.ADAPTER.encodedSizeWithTag(4, value.user_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBanStatusResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ChatBanStatus.ADAPTER.encodeWithTag(writer, 3, value.room_status);
      ChatBanStatus.ADAPTER.encodeWithTag(writer, 4, value.user_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserBanStatusResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // ErrNo.ADAPTER throws EnumConstantNotFoundException when the varint has no matching
          // constant. The catch stores the raw number as an unknown varint under the same tag and
          // leaves err_no at its default, so the rest of the message still decodes.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // Room status uses the same fallback. Suppose an undefined number arrives under tag
              // 3: room_status stays ChatBanStatus_Unknown and the number joins the unknown
              // fields. Encode writes unknown fields after tag 3, so a reader that keeps the last
              // value for a tag sees the original number again.
              builder.room_status(ChatBanStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              // User status falls back the same way for tag 4, keeping user_status at
              // ChatBanStatus_Unknown.
              builder.user_status(ChatBanStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The fields the reader skipped are added to those the enum fallbacks already put on the
      // builder. build() joins both into one unknown-field set.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserBanStatusResponse redact(GetUserBanStatusResponse value) {
      // No field is marked for redaction, so only the unknown fields, including any preserved enum
      // numbers, are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetUserBanStatusResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public ChatBanStatus room_status;

    public ChatBanStatus user_status;

    /**
     * The Builder starts from the defaults, so a freshly built response reads as a success with
     * empty text and both statuses unknown.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      room_status = DEFAULT_ROOM_STATUS;
      user_status = DEFAULT_USER_STATUS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder room_status(ChatBanStatus room_status) {
      this.room_status = room_status;
      return this;
    }

    public Builder user_status(ChatBanStatus user_status) {
      this.user_status = user_status;
      return this;
    }

    @Override
    public GetUserBanStatusResponse build() {
      // The unknown fields passed to the new message include any enum numbers stored by the decode
      // fallbacks.
      return new GetUserBanStatusResponse(err_no, err_tips, room_status, user_status, super.buildUnknownFields());
    }
  }
}
