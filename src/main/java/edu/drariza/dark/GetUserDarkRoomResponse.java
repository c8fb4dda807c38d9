/*
 * Carries the answer to a room status request: an ErrNo code (tag 1), a text (tag 2) and an
 * optional UserDarkStatus (tag 3). Decoding goes through ADAPTER into a Builder whose defaults are
 * ErrNo.SUCCESS and the empty string, so fields absent from the bytes take those values while
 * user_dark_status stays null. An ErrNo number with no matching constant is not lost: it is kept
 * as an unknown varint under tag 1 and written back on encode. Parcelling through CREATOR reuses
 * the same adapter.
 */
package edu.drariza.dark;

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
import edu.drariza.user.UserDarkStatus;

import java.io.IOException;

import okio.ByteString;

public final class GetUserDarkRoomResponse extends AndroidMessage<GetUserDarkRoomResponse, GetUserDarkRoomResponse.Builder> {
  public static final ProtoAdapter<GetUserDarkRoomResponse> ADAPTER = new ProtoAdapter_GetUserDarkRoomResponse();

  public static final Parcelable.Creator<GetUserDarkRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
      adapter = "edu.drariza.user.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus user_dark_status;

  /**
   * Stores the arguments as given; nulls here are not replaced by the defaults, which only Builder
   * applies.
   */
  public GetUserDarkRoomResponse(ErrNo err_no, String err_tips, UserDarkStatus user_dark_status) {
    this(err_no, err_tips, user_dark_status, ByteString.EMPTY);
  }

  public GetUserDarkRoomResponse(ErrNo err_no, String err_tips, UserDarkStatus user_dark_status,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.user_dark_status = user_dark_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.user_dark_status = user_dark_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserDarkRoomResponse)) return false;
    GetUserDarkRoomResponse o = (GetUserDarkRoomResponse) other;
    // All three fields plus the unread bytes must match, in the same order that hashCode folds
    // them.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(user_dark_status, o.user_dark_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The result is ((h * 37 + e) * 37 + t) * 37 + s over the hashes of the unread bytes,
      // err_no, err_tips and user_dark_status, with 0 for each null.
      result = result * 37 + (user_dark_status != null ? user_dark_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user_dark_status != null) builder.append(", user_dark_status=").append(user_dark_status);
    return builder.replace(0, 2, "GetUserDarkRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserDarkRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public UserDarkStatus user_dark_status;

    public Builder() {
      // These defaults are what decode leaves in place when tag 1 or tag 2 never appears.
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

    public Builder user_dark_status(UserDarkStatus user_dark_status) {
      this.user_dark_status = user_dark_status;
      return this;
    }

    @Override
    public GetUserDarkRoomResponse build() {
      return new GetUserDarkRoomResponse(err_no, err_tips, user_dark_status,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserDarkRoomResponse extends ProtoAdapter<GetUserDarkRoomResponse> {
    public ProtoAdapter_GetUserDarkRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserDarkRoomResponse.class);
    }

    @Override
    public int encodedSize(GetUserDarkRoomResponse value) {
      // Each term is 0 for a null field, matching encode, which writes nothing for it.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserDarkStatus.ADAPTER.encodedSizeWithTag(3, value.user_dark_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserDarkRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 3, value.user_dark_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserDarkRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no ErrNo constant throws here instead of setting err_no, which then
              // keeps its earlier value: SUCCESS unless tag 1 was already seen.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Records the raw number under tag 1 as a varint so a later encode writes it back
              // unchanged; the cast only widens the int to a long.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Appends the bytes of every tag sent to readUnknownField after any enum numbers the catch
      // block already stored.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserDarkRoomResponse redact(GetUserDarkRoomResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested status is redacted; err_no and err_tips pass through and the unknown bytes
      // are dropped.
      if (builder.user_dark_status != null) builder.user_dark_status = UserDarkStatus.ADAPTER.redact(builder.user_dark_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
