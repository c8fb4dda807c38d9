/*
 * Carries a user's online flag, stage status enum and dark status value as an immutable Wire
 * protobuf message under tags 1 to 3. The Builder supplies defaults for the first two fields,
 * while dark status stays null until set. The private adapter writes and reads the fields by tag.
 * It keeps unrecognized tags, and stage status numbers that match no enum constant, as unknown
 * fields. The Creator parcels instances on Android through that adapter.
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

import edu.drariza.stage.UserStageStatus;
import edu.drariza.user.UserDarkStatus;

import java.io.IOException;

import okio.ByteString;

public final class UserStates extends AndroidMessage<UserStates, UserStates.Builder> {
  public static final ProtoAdapter<UserStates> ADAPTER = new ProtoAdapter_UserStates();

  public static final Parcelable.Creator<UserStates> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only through the Builder, and dark_status has none.
   */
  public static final Boolean DEFAULT_ONLINE = false;

  public static final UserStageStatus DEFAULT_STAGE_STATUS = UserStageStatus.UserStageStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean online;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.UserStageStatus#ADAPTER"
  )
  public final UserStageStatus stage_status;

  /**
   * May be null. equals, hashCode and toString check for null, and the redact step checks too
   * before calling the adapter.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.user.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus dark_status;

  public UserStates(Boolean online, UserStageStatus stage_status, UserDarkStatus dark_status) {
    this(online, stage_status, dark_status, ByteString.EMPTY);
  }

  public UserStates(Boolean online, UserStageStatus stage_status, UserDarkStatus dark_status,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.online = online;
    this.stage_status = stage_status;
    this.dark_status = dark_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.online = online;
    builder.stage_status = stage_status;
    builder.dark_status = dark_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStates)) return false;
    UserStates o = (UserStates) other;
    // Unknown fields, including a preserved unrecognized stage status number, take part in
    // equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(online, o.online)
        && Internal.equals(stage_status, o.stage_status)
        && Internal.equals(dark_status, o.dark_status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with zero meaning not yet computed. Null fields add
    // 0 at their multiply-by-37 step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (online != null ? online.hashCode() : 0);
      result = result * 37 + (stage_status != null ? stage_status.hashCode() : 0);
      result = result * 37 + (dark_status != null ? dark_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (online != null) builder.append(", online=").append(online);
    if (stage_status != null) builder.append(", stage_status=").append(stage_status);
    if (dark_status != null) builder.append(", dark_status=").append(dark_status);
    // For example, a message made with only online=true and the other fields null turns ",
    // online=true" into "UserStates{online=true}".
    return builder.replace(0, 2, "UserStates{").append('}').toString();
  }

  private static final class ProtoAdapter_UserStates extends ProtoAdapter<UserStates> {
    public ProtoAdapter_UserStates() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStates.class);
    }

    @Override
    public int encodedSize(UserStates value) {
      // Null fields add nothing to the size, and the total must match what encode writes,
      // unknown-field bytes included.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.online)
          + UserStageStatus.ADAPTER.encodedSizeWithTag(2, value.stage_status)
          + UserDarkStatus.ADAPTER.encodedSizeWithTag(3, value.dark_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStates value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.online);
      UserStageStatus.ADAPTER.encodeWithTag(writer, 2, value.stage_status);
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 3, value.dark_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStates decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.online(ProtoAdapter.BOOL.decode(reader)); break;
          // A stage status number with no matching enum constant does not fail the decode. It is
          // kept as an unknown varint under tag 2, so re-encoding writes it back unchanged.
          // stage_status keeps its prior value, which is the default when decoding from scratch.
          case 2: {
            try {
              builder.stage_status(UserStageStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Unlike tag 2, there is no catch here, so any exception thrown by this adapter ends the
          // decode.
          case 3: builder.dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStates redact(UserStates value) {
      Builder builder = value.newBuilder();
      // Only dark_status goes through its own adapter's redaction, guarded because it may be null.
      // The boolean and the enum are kept, and unknown fields are cleared.
      if (builder.dark_status != null) builder.dark_status = UserDarkStatus.ADAPTER.redact(builder.dark_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserStates, Builder> {
    public Boolean online;

    public UserStageStatus stage_status;

    public UserDarkStatus dark_status;

    public Builder() {
      online = DEFAULT_ONLINE;
      // dark_status is left unassigned, so it stays null unless set.
      stage_status = DEFAULT_STAGE_STATUS;
    }

    public Builder online(Boolean online) {
      this.online = online;
      return this;
    }

    public Builder stage_status(UserStageStatus stage_status) {
      this.stage_status = stage_status;
      return this;
    }

    public Builder dark_status(UserDarkStatus dark_status) {
      this.dark_status = dark_status;
      return this;
    }

    @Override
    public UserStates build() {
      // Unknown fields added while decoding, such as an unrecognized stage status, are carried
      // into the built message.
      return new UserStates(online, stage_status, dark_status, super.buildUnknownFields());
    }
  }
}
