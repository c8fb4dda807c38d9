/*
 * Wraps an optional UserMicrophoneState as field 1 of an outer protobuf message and delegates the
 * nested bytes to UserMicrophoneState.ADAPTER when encoding, decoding and redacting. The Builder
 * and newBuilder() pair works the same way as in the inner message, carrying unknown fields along.
 */
package edu.drariza.user;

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

public final class UserMicrophoneStateChange extends AndroidMessage<UserMicrophoneStateChange, UserMicrophoneStateChange.Builder> {
  public static final ProtoAdapter<UserMicrophoneStateChange> ADAPTER = new ProtoAdapter_UserMicrophoneStateChange();

  /**
   * Relies on ADAPTER being initialised first, since static fields are set in declaration order.
   */
  public static final Parcelable.Creator<UserMicrophoneStateChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState latest_user_microphone_state;

  public UserMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state) {
    this(latest_user_microphone_state, ByteString.EMPTY);
  }

  public UserMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latest_user_microphone_state = latest_user_microphone_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.latest_user_microphone_state = latest_user_microphone_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserMicrophoneStateChange)) return false;
    UserMicrophoneStateChange o = (UserMicrophoneStateChange) other;
    // Equality reaches into the nested message, so it also compares that message's unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(latest_user_microphone_state, o.latest_user_microphone_state);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Uses the nested message's own cached hash, which is computed once and reused unless it
      // comes out as 0.
      result = result * 37 + (latest_user_microphone_state != null ? latest_user_microphone_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latest_user_microphone_state != null) {
      builder.append(", latest_user_microphone_state=");
      builder.append(latest_user_microphone_state);
    }
    // With no nested state the empty text yields "UserMicrophoneStateChange{}"; otherwise the
    // nested message's own toString is embedded.
    return builder.replace(0, 2, "UserMicrophoneStateChange{").append('}').toString();
  }

  private static final class ProtoAdapter_UserMicrophoneStateChange extends ProtoAdapter<UserMicrophoneStateChange> {
    public ProtoAdapter_UserMicrophoneStateChange() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMicrophoneStateChange.class);
    }

    @Override
    public int encodedSize(UserMicrophoneStateChange value) {
      // The nested message is length-delimited, so its size includes a one-byte key and a length
      // prefix; a fully set inner state of 8 bytes makes this field 1 + 1 + 8 = 10 bytes, and a
      // null state adds nothing.
      return UserMicrophoneState.ADAPTER.encodedSizeWithTag(1, value.latest_user_microphone_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserMicrophoneStateChange value) throws IOException {
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 1, value.latest_user_microphone_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserMicrophoneStateChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The inner adapter reads just the length-prefixed chunk, so its unknown fields stay
          // with the inner message rather than this one. A second tag 1 replaces the first.
          case 1: builder.latest_user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserMicrophoneStateChange redact(UserMicrophoneStateChange value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message, which strips the inner unknown bytes as well
      // as the outer ones.
      if (builder.latest_user_microphone_state != null) builder.latest_user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_user_microphone_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserMicrophoneStateChange, Builder> {
    public UserMicrophoneState latest_user_microphone_state;

    /**
     * Unlike the inner Builder, this one sets no default, so building without calling the setter
     * gives a null state that encode then omits.
     */
    public Builder() {
    }

    public Builder latest_user_microphone_state(UserMicrophoneState latest_user_microphone_state) {
      this.latest_user_microphone_state = latest_user_microphone_state;
      return this;
    }

    @Override
    public UserMicrophoneStateChange build() {
      return new UserMicrophoneStateChange(latest_user_microphone_state, super.buildUnknownFields());
    }
  }
}
