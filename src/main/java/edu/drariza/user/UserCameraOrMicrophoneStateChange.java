/*
 * Immutable protobuf message that pairs a nested microphone-state message (tag 1) with a nested
 * camera-state message (tag 2), with a Wire adapter and an Android Parcelable creator. Each nested
 * field is encoded, sized, decoded and redacted through the nested type's own ADAPTER, so this
 * adapter only frames them by tag. The Builder starts with both fields null, and build() passes
 * them with the collected unknown fields to the full constructor. redact() walks into both nested
 * messages before dropping this message's unknown fields.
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

public final class UserCameraOrMicrophoneStateChange extends AndroidMessage<UserCameraOrMicrophoneStateChange, UserCameraOrMicrophoneStateChange.Builder> {
  public static final ProtoAdapter<UserCameraOrMicrophoneStateChange> ADAPTER = new ProtoAdapter_UserCameraOrMicrophoneStateChange();

  public static final Parcelable.Creator<UserCameraOrMicrophoneStateChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Nested message rather than a scalar, so it has no default constant; it stays null unless set
   * or present on the wire.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState latest_user_microphone_state;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.user.UserCameraState#ADAPTER"
  )
  public final UserCameraState latest_user_camera_state;

  public UserCameraOrMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state,
      UserCameraState latest_user_camera_state) {
    this(latest_user_microphone_state, latest_user_camera_state, ByteString.EMPTY);
  }

  public UserCameraOrMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state,
      UserCameraState latest_user_camera_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latest_user_microphone_state = latest_user_microphone_state;
    this.latest_user_camera_state = latest_user_camera_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.latest_user_microphone_state = latest_user_microphone_state;
    builder.latest_user_camera_state = latest_user_camera_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserCameraOrMicrophoneStateChange)) return false;
    UserCameraOrMicrophoneStateChange o = (UserCameraOrMicrophoneStateChange) other;
    // Nested fields are compared through their own equals, so equality is deep as far as those
    // types define it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(latest_user_microphone_state, o.latest_user_microphone_state)
        && Internal.equals(latest_user_camera_state, o.latest_user_camera_state);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Delegates to the nested hashCode, and the combined result is cached here; a nested value
      // built as a new instance with equal content yields the same result.
      result = result * 37 + (latest_user_microphone_state != null ? latest_user_microphone_state.hashCode() : 0);
      result = result * 37 + (latest_user_camera_state != null ? latest_user_camera_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latest_user_microphone_state != null) builder.append(", latest_user_microphone_state=").append(latest_user_microphone_state);
    if (latest_user_camera_state != null) builder.append(", latest_user_camera_state=").append(latest_user_camera_state);
    return builder.replace(0, 2, "UserCameraOrMicrophoneStateChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserCameraOrMicrophoneStateChange, Builder> {
    public UserMicrophoneState latest_user_microphone_state;

    public UserCameraState latest_user_camera_state;

    /**
     * No defaults are assigned, unlike builders with scalar fields, so decoding a message that
     * lacks tag 1 or 2 leaves that field null; hashCode, toString and redact all check for null.
     */
    public Builder() {
    }

    public Builder latest_user_microphone_state(UserMicrophoneState latest_user_microphone_state) {
      this.latest_user_microphone_state = latest_user_microphone_state;
      return this;
    }

    public Builder latest_user_camera_state(UserCameraState latest_user_camera_state) {
      this.latest_user_camera_state = latest_user_camera_state;
      return this;
    }

    @Override
    public UserCameraOrMicrophoneStateChange build() {
      return new UserCameraOrMicrophoneStateChange(latest_user_microphone_state,
          latest_user_camera_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserCameraOrMicrophoneStateChange extends ProtoAdapter<UserCameraOrMicrophoneStateChange> {
    public ProtoAdapter_UserCameraOrMicrophoneStateChange() {
      super(FieldEncoding.LENGTH_DELIMITED, UserCameraOrMicrophoneStateChange.class);
    }

    @Override
    public int encodedSize(UserCameraOrMicrophoneStateChange value) {
      // For a nested message the size with tag counts the tag, the length prefix and the nested
      // message's own encoded size; a null field adds 0.
      return UserMicrophoneState.ADAPTER.encodedSizeWithTag(1, value.latest_user_microphone_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(2, value.latest_user_camera_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserCameraOrMicrophoneStateChange value) throws IOException {
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 1, value.latest_user_microphone_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 2, value.latest_user_camera_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserCameraOrMicrophoneStateChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence reads one length-delimited nested message through the nested adapter;
          // a second tag 1 replaces the first value rather than merging into it.
          case 1: builder.latest_user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 2: builder.latest_user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserCameraOrMicrophoneStateChange redact(UserCameraOrMicrophoneStateChange value) {
      Builder builder = value.newBuilder();
      // The null checks are needed because the Builder copies nulls straight from the message;
      // each present nested value is swapped for its redacted form.
      if (builder.latest_user_microphone_state != null) builder.latest_user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_user_microphone_state);
      if (builder.latest_user_camera_state != null) builder.latest_user_camera_state = UserCameraState.ADAPTER.redact(builder.latest_user_camera_state);
      // Unknown fields of this outer message are dropped last, after the nested redaction, so none
      // of them reach the rebuilt message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
