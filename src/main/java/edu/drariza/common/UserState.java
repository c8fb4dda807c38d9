/*
 * Holds an immutable protobuf message carrying a user id string (tag 1) and three nested values
 * for microphone state, camera state and hand-up attributes (tags 2 to 4), each coded by that
 * type's own ADAPTER. The nested adapter writes the four tags in order and then any retained
 * unknown bytes, and encodedSize sums the same parts. Decoding fills a Builder tag by tag, so
 * later occurrences of a tag replace earlier ones. Redaction descends into each nested value
 * through its adapter and drops unknown bytes. Unknown bytes also count in equals and hashCode.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.user.UserCameraState;
import edu.drariza.user.UserHandUpAttr;
import edu.drariza.user.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class UserState extends AndroidMessage<UserState, UserState.Builder> {
  public static final ProtoAdapter<UserState> ADAPTER = new ProtoAdapter_UserState();

  public static final Parcelable.Creator<UserState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState microphone_state;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.user.UserCameraState#ADAPTER"
  )
  public final UserCameraState camera_state;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.user.UserHandUpAttr#ADAPTER"
  )
  public final UserHandUpAttr hand_up_attr;

  public UserState(String user_id, UserMicrophoneState microphone_state,
      UserCameraState camera_state, UserHandUpAttr hand_up_attr) {
    this(user_id, microphone_state, camera_state, hand_up_attr, ByteString.EMPTY);
  }

  /**
   * All four fields may be null; a null field contributes nothing to size or output.
   */
  public UserState(String user_id, UserMicrophoneState microphone_state,
      UserCameraState camera_state, UserHandUpAttr hand_up_attr, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.microphone_state = microphone_state;
    this.camera_state = camera_state;
    this.hand_up_attr = hand_up_attr;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.microphone_state = microphone_state;
    builder.camera_state = camera_state;
    builder.hand_up_attr = hand_up_attr;
    // Copying unknown bytes keeps unrecognised tags alive through newBuilder and build.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserState)) return false;
    UserState o = (UserState) other;
    // Nested values are compared with their own equals, and unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(microphone_state, o.microphone_state)
        && Internal.equals(camera_state, o.camera_state)
        && Internal.equals(hand_up_attr, o.hand_up_attr);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks the hash as not computed. Nested hash codes are folded in with a factor of 37, in
    // tag order.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (microphone_state != null ? microphone_state.hashCode() : 0);
      result = result * 37 + (camera_state != null ? camera_state.hashCode() : 0);
      result = result * 37 + (hand_up_attr != null ? hand_up_attr.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (microphone_state != null) builder.append(", microphone_state=").append(microphone_state);
    if (camera_state != null) builder.append(", camera_state=").append(camera_state);
    if (hand_up_attr != null) builder.append(", hand_up_attr=").append(hand_up_attr);
    // Each present field is prefixed by ", ", and the first one is replaced by the class name;
    // with all fields null the result is UserState{}.
    return builder.replace(0, 2, "UserState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserState, Builder> {
    public String user_id;

    public UserMicrophoneState microphone_state;

    public UserCameraState camera_state;

    public UserHandUpAttr hand_up_attr;

    /**
     * Only user_id gets a default. The three nested fields stay null unless set, so they are
     * omitted on encode.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder microphone_state(UserMicrophoneState microphone_state) {
      this.microphone_state = microphone_state;
      return this;
    }

    public Builder camera_state(UserCameraState camera_state) {
      this.camera_state = camera_state;
      return this;
    }

    public Builder hand_up_attr(UserHandUpAttr hand_up_attr) {
      this.hand_up_attr = hand_up_attr;
      return this;
    }

    @Override
    public UserState build() {
      return new UserState(user_id, microphone_state, camera_state, hand_up_attr,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserState extends ProtoAdapter<UserState> {
    public ProtoAdapter_UserState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserState.class);
    }

    @Override
    public int encodedSize(UserState value) {
      // Example: user_id "u1" with all nested fields null gives 1 + 1 + 2 = 4 bytes. Each nested
      // value adds its own tagged size from its adapter.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + UserMicrophoneState.ADAPTER.encodedSizeWithTag(2, value.microphone_state)
          + UserCameraState.ADAPTER.encodedSizeWithTag(3, value.camera_state)
          + UserHandUpAttr.ADAPTER.encodedSizeWithTag(4, value.hand_up_attr)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserState value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 2, value.microphone_state);
      UserCameraState.ADAPTER.encodeWithTag(writer, 3, value.camera_state);
      UserHandUpAttr.ADAPTER.encodeWithTag(writer, 4, value.hand_up_attr);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the limit set by beginMessage; the token must
      // later close the same message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          case 3: builder.camera_state(UserCameraState.ADAPTER.decode(reader)); break;
          // Nested decoding has no catch around it, so any exception from these adapters ends
          // decoding of the whole message.
          case 4: builder.hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are kept by the reader and attached below as unknown bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserState redact(UserState value) {
      // Redaction works on a copy: user_id is kept, each non-null nested value is swapped for its
      // adapter's redacted form, and unknown bytes are cleared before building.
      Builder builder = value.newBuilder();
      if (builder.microphone_state != null) builder.microphone_state = UserMicrophoneState.ADAPTER.redact(builder.microphone_state);
      if (builder.camera_state != null) builder.camera_state = UserCameraState.ADAPTER.redact(builder.camera_state);
      if (builder.hand_up_attr != null) builder.hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.hand_up_attr);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
