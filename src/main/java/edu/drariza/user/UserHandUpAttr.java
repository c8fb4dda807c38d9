/*
 * Carries two boolean flags and an int64 timestamp as an immutable protobuf message, encoded and
 * decoded by ADAPTER under tags 1, 2 and 3 and parcelled through CREATOR with the same bytes.
 * Builder supplies false, false and 0 as starting values, its setters replace them, and build()
 * bundles them with any unknown fields; newBuilder reverses this so a copy can be edited. Decoding
 * walks tags in stream order, so a repeated tag leaves the last value, and unrecognised tags are
 * kept as raw bytes.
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

public final class UserHandUpAttr extends AndroidMessage<UserHandUpAttr, UserHandUpAttr.Builder> {
  public static final ProtoAdapter<UserHandUpAttr> ADAPTER = new ProtoAdapter_UserHandUpAttr();

  public static final Parcelable.Creator<UserHandUpAttr> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only through Builder; the public constructors store whatever is passed,
   * nulls included.
   */
  public static final Boolean DEFAULT_IS_HAND_UP = false;

  public static final Boolean DEFAULT_IS_PICK_UP = false;

  public static final Long DEFAULT_HAND_UP_TS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_hand_up;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_pick_up;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long hand_up_ts;

  public UserHandUpAttr(Boolean is_hand_up, Boolean is_pick_up, Long hand_up_ts) {
    this(is_hand_up, is_pick_up, hand_up_ts, ByteString.EMPTY);
  }

  /**
   * The unknownFields bytes are kept verbatim, and encode writes them after the known fields.
   */
  public UserHandUpAttr(Boolean is_hand_up, Boolean is_pick_up, Long hand_up_ts,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_hand_up = is_hand_up;
    this.is_pick_up = is_pick_up;
    this.hand_up_ts = hand_up_ts;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.is_hand_up = is_hand_up;
    builder.is_pick_up = is_pick_up;
    builder.hand_up_ts = hand_up_ts;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserHandUpAttr)) return false;
    UserHandUpAttr o = (UserHandUpAttr) other;
    // Unknown fields are compared first, so two messages with identical flags still differ if one
    // carries extra unrecognised bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_hand_up, o.is_hand_up)
        && Internal.equals(is_pick_up, o.is_pick_up)
        && Internal.equals(hand_up_ts, o.hand_up_ts);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, where 0 marks it as uncomputed; the
    // cache stays correct only because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (is_hand_up != null ? is_hand_up.hashCode() : 0);
      result = result * 37 + (is_pick_up != null ? is_pick_up.hashCode() : 0);
      result = result * 37 + (hand_up_ts != null ? hand_up_ts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_hand_up != null) builder.append(", is_hand_up=").append(is_hand_up);
    if (is_pick_up != null) builder.append(", is_pick_up=").append(is_pick_up);
    if (hand_up_ts != null) builder.append(", hand_up_ts=").append(hand_up_ts);
    // With is_hand_up true and the other fields null, the text is ", is_hand_up=true" before
    // replace and "UserHandUpAttr{is_hand_up=true}" after.
    return builder.replace(0, 2, "UserHandUpAttr{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserHandUpAttr, Builder> {
    public Boolean is_hand_up;

    public Boolean is_pick_up;

    public Long hand_up_ts;

    public Builder() {
      is_hand_up = DEFAULT_IS_HAND_UP;
      is_pick_up = DEFAULT_IS_PICK_UP;
      hand_up_ts = DEFAULT_HAND_UP_TS;
    }

    public Builder is_hand_up(Boolean is_hand_up) {
      this.is_hand_up = is_hand_up;
      return this;
    }

    public Builder is_pick_up(Boolean is_pick_up) {
      this.is_pick_up = is_pick_up;
      return this;
    }

    public Builder hand_up_ts(Long hand_up_ts) {
      this.hand_up_ts = hand_up_ts;
      return this;
    }

    @Override
    public UserHandUpAttr build() {
      return new UserHandUpAttr(is_hand_up, is_pick_up, hand_up_ts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserHandUpAttr extends ProtoAdapter<UserHandUpAttr> {
    public ProtoAdapter_UserHandUpAttr() {
      super(FieldEncoding.LENGTH_DELIMITED, UserHandUpAttr.class);
    }

    @Override
    public int encodedSize(UserHandUpAttr value) {
      // This size must agree with encode byte for byte, because a nested message's length prefix
      // is taken from it; null fields count as 0.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_hand_up)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_pick_up)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.hand_up_ts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserHandUpAttr value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_hand_up);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_pick_up);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.hand_up_ts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserHandUpAttr decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds; a tag seen twice, such as two tag
      // 3 entries, leaves the later value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.is_hand_up(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.is_pick_up(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.hand_up_ts(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // readUnknownField records the field so that endMessageAndGetUnknownFields can return
            // it after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserHandUpAttr redact(UserHandUpAttr value) {
      Builder builder = value.newBuilder();
      // Redaction keeps all three known fields and removes only the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
