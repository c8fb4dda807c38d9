/*
 * Wraps one optional UserDarkStatus under protobuf tag 1, read and written through ADAPTER and
 * parcelled through CREATOR. Instances never change; edits go through newBuilder(), the Builder
 * setter and build(). Tags that decode does not recognise are kept as raw bytes, so encoding the
 * result writes them back.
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

import edu.drariza.user.UserDarkStatus;

import java.io.IOException;

import okio.ByteString;

public final class DarkRoomMessage extends AndroidMessage<DarkRoomMessage, DarkRoomMessage.Builder> {
  public static final ProtoAdapter<DarkRoomMessage> ADAPTER = new ProtoAdapter_DarkRoomMessage();

  /**
   * Must stay after ADAPTER: static fields initialise in order, so moving this line up would hand
   * newCreator a null adapter.
   */
  public static final Parcelable.Creator<DarkRoomMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.user.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus user_dark_status;

  public DarkRoomMessage(UserDarkStatus user_dark_status) {
    // Starts with no unknown fields, so the encoding holds only tag 1, or nothing at all when
    // user_dark_status is null.
    this(user_dark_status, ByteString.EMPTY);
  }

  public DarkRoomMessage(UserDarkStatus user_dark_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_dark_status = user_dark_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_dark_status = user_dark_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DarkRoomMessage)) return false;
    DarkRoomMessage o = (DarkRoomMessage) other;
    // Unknown fields count toward equality, so two messages with the same status but different
    // unread tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_dark_status, o.user_dark_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached value as not yet computed; a message whose hash really is 0 just
    // recomputes it on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_dark_status != null ? user_dark_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_dark_status != null) builder.append(", user_dark_status=").append(user_dark_status);
    // Each field adds a leading ", " that replace(0, 2, ...) swaps for the prefix; with a null
    // status the empty buffer clamps the end index and the result is DarkRoomMessage{}.
    return builder.replace(0, 2, "DarkRoomMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DarkRoomMessage, Builder> {
    public UserDarkStatus user_dark_status;

    public Builder() {
    }

    public Builder user_dark_status(UserDarkStatus user_dark_status) {
      this.user_dark_status = user_dark_status;
      return this;
    }

    @Override
    public DarkRoomMessage build() {
      return new DarkRoomMessage(user_dark_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DarkRoomMessage extends ProtoAdapter<DarkRoomMessage> {
    public ProtoAdapter_DarkRoomMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, DarkRoomMessage.class);
    }

    @Override
    public int encodedSize(DarkRoomMessage value) {
      return UserDarkStatus.ADAPTER.encodedSizeWithTag(1, value.user_dark_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DarkRoomMessage value) throws IOException {
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 1, value.user_dark_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DarkRoomMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop: the token pairs this call with beginMessage, and the returned
      // bytes are the tags that went through readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DarkRoomMessage redact(DarkRoomMessage value) {
      Builder builder = value.newBuilder();
      // The nested status goes through its own redact, and unknown bytes are dropped because
      // nothing is known about what they hold.
      if (builder.user_dark_status != null) builder.user_dark_status = UserDarkStatus.ADAPTER.redact(builder.user_dark_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
