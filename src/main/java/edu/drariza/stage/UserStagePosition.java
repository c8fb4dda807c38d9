/*
 * Pairs a user id string with a StagePosition value as one immutable protobuf message, with
 * user_id under tag 1 and position under tag 2. The nested position is handled entirely by
 * StagePosition.ADAPTER, which is called for sizing, encoding, decoding and redaction. The Builder
 * gives user_id an empty default but leaves position unset, so a missing position is represented
 * by null. CREATOR and all wire traffic share the one private adapter.
 */
package edu.drariza.stage;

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

public final class UserStagePosition extends AndroidMessage<UserStagePosition, UserStagePosition.Builder> {
  public static final ProtoAdapter<UserStagePosition> ADAPTER = new ProtoAdapter_UserStagePosition();

  /**
   * This must follow ADAPTER so that newCreator receives the adapter that has already been built.
   */
  public static final Parcelable.Creator<UserStagePosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * The field is encoded and decoded only through StagePosition's own ADAPTER, so its wire layout
   * follows that class.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.StagePosition#ADAPTER"
  )
  public final StagePosition position;

  public UserStagePosition(String user_id, StagePosition position) {
    this(user_id, position, ByteString.EMPTY);
  }

  /**
   * position may be null here, and equals, hashCode and toString all check for null before using
   * it.
   */
  public UserStagePosition(String user_id, StagePosition position, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.position = position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.position = position;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStagePosition)) return false;
    UserStagePosition o = (UserStagePosition) other;
    // The position values are compared with their own equals, through Internal.equals, which also
    // accepts two nulls.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(position, o.position);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the superclass hashCode, where 0 means not yet computed. A null
    // position adds 0, so the result is unknownHash*37*37 plus userHash*37.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (position != null) builder.append(", position=").append(position);
    // A null position is omitted from the text, so a fresh Builder's build() prints only user_id.
    return builder.replace(0, 2, "UserStagePosition{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStagePosition, Builder> {
    public String user_id;

    public StagePosition position;

    /**
     * position has no default, so it stays null until set, and a decoded message without tag 2
     * keeps it null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder position(StagePosition position) {
      this.position = position;
      return this;
    }

    @Override
    public UserStagePosition build() {
      return new UserStagePosition(user_id, position, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStagePosition extends ProtoAdapter<UserStagePosition> {
    public ProtoAdapter_UserStagePosition() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStagePosition.class);
    }

    @Override
    public int encodedSize(UserStagePosition value) {
      // The position's size includes its own tag and encoding as computed by
      // StagePosition.ADAPTER. This total must match encode exactly.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + StagePosition.ADAPTER.encodedSizeWithTag(2, value.position)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStagePosition value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      StagePosition.ADAPTER.encodeWithTag(writer, 2, value.position);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStagePosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unlike enum fields elsewhere, this decode has no fallback, so any exception thrown by
          // StagePosition.ADAPTER.decode ends the whole decode.
          case 2: builder.position(StagePosition.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStagePosition redact(UserStagePosition value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested position through its adapter; a null position is
      // skipped so that redact is never called with null.
      if (builder.position != null) builder.position = StagePosition.ADAPTER.redact(builder.position);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
