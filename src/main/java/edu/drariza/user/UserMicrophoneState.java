/*
 * Holds an immutable snapshot of three microphone flags plus a version number, and converts it to
 * and from protobuf bytes and Android parcels through the shared ADAPTER. A Builder collects field
 * values and build() turns them into an instance, while newBuilder() copies an instance back into
 * a Builder so one field can be changed. The nested adapter's decode fills a Builder tag by tag,
 * and encode writes the same fields in tag order. Any tags it does not recognise are kept as
 * unknown bytes and written back out unchanged.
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

public final class UserMicrophoneState extends AndroidMessage<UserMicrophoneState, UserMicrophoneState.Builder> {
  public static final ProtoAdapter<UserMicrophoneState> ADAPTER = new ProtoAdapter_UserMicrophoneState();

  /**
   * Must be declared after ADAPTER because static fields initialise in order; swapping them would
   * hand newCreator a null adapter, so parcels are written and read as the adapter's protobuf
   * bytes.
   */
  public static final Parcelable.Creator<UserMicrophoneState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_MICROPHONE_OPEN = false;

  public static final Boolean DEFAULT_ENABLE_PUSH_AUDIO = false;

  public static final Boolean DEFAULT_HAS_AUTH = false;

  public static final Integer DEFAULT_VERSION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean microphone_open;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push_audio;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_auth;

  /**
   * microphone状态信息的版本号
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  /**
   * Creates a message with no unknown fields; null arguments are allowed and stay null, unlike
   * values from a Builder, which start at the defaults.
   */
  public UserMicrophoneState(Boolean microphone_open, Boolean enable_push_audio, Boolean has_auth,
      Integer version) {
    this(microphone_open, enable_push_audio, has_auth, version, ByteString.EMPTY);
  }

  public UserMicrophoneState(Boolean microphone_open, Boolean enable_push_audio, Boolean has_auth,
      Integer version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.microphone_open = microphone_open;
    this.enable_push_audio = enable_push_audio;
    this.has_auth = has_auth;
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.microphone_open = microphone_open;
    builder.enable_push_audio = enable_push_audio;
    builder.has_auth = has_auth;
    builder.version = version;
    // Unknown fields are copied too, so build() on an untouched copy yields a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserMicrophoneState)) return false;
    UserMicrophoneState o = (UserMicrophoneState) other;
    // Unknown bytes count toward equality, so two messages with identical fields can still differ;
    // Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(microphone_open, o.microphone_open)
        && Internal.equals(enable_push_audio, o.enable_push_audio)
        && Internal.equals(has_auth, o.has_auth)
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed, so a hash that happens to come out as 0 is recomputed on every
    // call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (microphone_open != null ? microphone_open.hashCode() : 0);
      result = result * 37 + (enable_push_audio != null ? enable_push_audio.hashCode() : 0);
      result = result * 37 + (has_auth != null ? has_auth.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (microphone_open != null) {
      builder.append(", microphone_open=");
      builder.append(microphone_open);
    }
    if (enable_push_audio != null) {
      builder.append(", enable_push_audio=");
      builder.append(enable_push_audio);
    }
    if (has_auth != null) {
      builder.append(", has_auth=");
      builder.append(has_auth);
    }
    if (version != null) {
      builder.append(", version=");
      builder.append(version);
    }
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name; with only microphone_open=true this gives
    // "UserMicrophoneState{microphone_open=true}", and with every field null the empty text
    // becomes "UserMicrophoneState{}".
    return builder.replace(0, 2, "UserMicrophoneState{").append('}').toString();
  }

  private static final class ProtoAdapter_UserMicrophoneState extends ProtoAdapter<UserMicrophoneState> {
    public ProtoAdapter_UserMicrophoneState() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMicrophoneState.class);
    }

    @Override
    public int encodedSize(UserMicrophoneState value) {
      // Must count exactly the bytes encode writes. A null field adds nothing. Each set boolean
      // costs a one-byte key plus one byte, and version 5 under tag 10 costs key 80 plus one byte,
      // so all four set gives 8 bytes before unknown fields.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.microphone_open)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_push_audio)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_auth)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserMicrophoneState value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.microphone_open);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_push_audio);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_auth);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.version);
      // Unknown bytes go after the known tags, so a round trip can move them relative to their
      // original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserMicrophoneState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that repeats overwrites the earlier
      // value in the builder. Tags 4 to 9 and any others fall to the default branch.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.microphone_open(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.enable_push_audio(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.has_auth(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserMicrophoneState redact(UserMicrophoneState value) {
      // No field is marked for redaction, so redacting only drops the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserMicrophoneState, Builder> {
    public Boolean microphone_open;

    public Boolean enable_push_audio;

    public Boolean has_auth;

    /**
     * microphone状态信息的版本号
     */
    public Integer version;

    public Builder() {
      // Starting from the defaults means a decoded message never has null fields, even if the
      // bytes omitted a tag: it reads as false, false, false and 0.
      microphone_open = DEFAULT_MICROPHONE_OPEN;
      enable_push_audio = DEFAULT_ENABLE_PUSH_AUDIO;
      has_auth = DEFAULT_HAS_AUTH;
      version = DEFAULT_VERSION;
    }

    public Builder microphone_open(Boolean microphone_open) {
      this.microphone_open = microphone_open;
      return this;
    }

    public Builder enable_push_audio(Boolean enable_push_audio) {
      this.enable_push_audio = enable_push_audio;
      return this;
    }

    public Builder has_auth(Boolean has_auth) {
      this.has_auth = has_auth;
      return this;
    }

    /**
     * microphone状态信息的版本号
     */
    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    @Override
    public UserMicrophoneState build() {
      // buildUnknownFields gathers every unknown chunk added by decode or by newBuilder.
      return new UserMicrophoneState(microphone_open, enable_push_audio, has_auth, version, super.buildUnknownFields());
    }
  }
}
