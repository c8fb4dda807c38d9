/*
 * Describes one user's entry in a quiz listing as an immutable protobuf message with five scalar
 * fields: user id, user name, a submitted flag, a percentage kept as text and an integer time
 * cost. It also works as an Android Parcelable through the same encoding. ADAPTER writes the
 * fields under tags 1 to 5, and decode reads them into a Builder preset with empty strings, false
 * and 0, then calls build. newBuilder copies a message back into a Builder so single fields can be
 * changed. Tags outside 1 to 5 survive a decode and re-encode as unknown fields.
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

import java.io.IOException;

import okio.ByteString;

public final class UserQuizItem extends AndroidMessage<UserQuizItem, UserQuizItem.Builder> {
  public static final ProtoAdapter<UserQuizItem> ADAPTER = new ProtoAdapter_UserQuizItem();

  public static final Parcelable.Creator<UserQuizItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  /**
   * The defaults are boxed like the fields, which may be null when a caller passes null to a
   * constructor, while decoded items start from these values.
   */
  public static final Boolean DEFAULT_HAS_SUBMIT = false;

  public static final String DEFAULT_RIGHT_PERCENT = "";

  public static final Integer DEFAULT_TIME_COST = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_submit;

  /**
   * The percentage is carried as text, so its format is whatever the sender wrote; nothing here
   * parses or checks it.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  /**
   * INT32 is written as a plain varint, so 300 takes two bytes after the one-byte key, while any
   * negative value takes ten.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer time_cost;

  public UserQuizItem(String user_id, String user_name, Boolean has_submit, String right_percent,
      Integer time_cost) {
    // Null arguments are kept as null here; only the Builder fills in defaults.
    this(user_id, user_name, has_submit, right_percent, time_cost, ByteString.EMPTY);
  }

  public UserQuizItem(String user_id, String user_name, Boolean has_submit, String right_percent,
      Integer time_cost, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.has_submit = has_submit;
    this.right_percent = right_percent;
    this.time_cost = time_cost;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.has_submit = has_submit;
    builder.right_percent = right_percent;
    builder.time_cost = time_cost;
    // Carrying unknown fields into the builder lets a rebuilt item re-encode tags it does not
    // know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuizItem)) return false;
    UserQuizItem o = (UserQuizItem) other;
    // Unknown fields count toward equality, so items differing only in extra tags are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(has_submit, o.has_submit)
        && Internal.equals(right_percent, o.right_percent)
        && Internal.equals(time_cost, o.time_cost);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning unset; a real hash of 0 is
    // recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (has_submit != null ? has_submit.hashCode() : 0);
      result = result * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      result = result * 37 + (time_cost != null ? time_cost.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (has_submit != null) builder.append(", has_submit=").append(has_submit);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (time_cost != null) builder.append(", time_cost=").append(time_cost);
    // Each present field adds a ", " prefix and the first one is swapped for the type name. For
    // example, only has_submit true and time_cost 42 gives UserQuizItem{has_submit=true,
    // time_cost=42}; with no fields present the result is UserQuizItem{}.
    return builder.replace(0, 2, "UserQuizItem{").append('}').toString();
  }

  private static final class ProtoAdapter_UserQuizItem extends ProtoAdapter<UserQuizItem> {
    public ProtoAdapter_UserQuizItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuizItem.class);
    }

    @Override
    public int encodedSize(UserQuizItem value) {
      // Each field costs a one-byte key plus its payload: user_id "abc" is 1+1+3 = 5 bytes,
      // has_submit true is 2 and time_cost 300 is 3. The total must match encode, because a nested
      // item's length prefix comes from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submit)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.right_percent)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.time_cost)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuizItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submit);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.right_percent);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.time_cost);
      // Unknown fields are appended last as the raw bytes captured on decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuizItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag overwrites the earlier value, so the
      // last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submit(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.time_cost(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 5 are buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuizItem redact(UserQuizItem value) {
      // No field is marked for redaction, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserQuizItem, Builder> {
    public String user_id;

    public String user_name;

    public Boolean has_submit;

    public String right_percent;

    public Integer time_cost;

    /**
     * A decoded item that lacks a tag keeps these values, so its fields are never null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      has_submit = DEFAULT_HAS_SUBMIT;
      right_percent = DEFAULT_RIGHT_PERCENT;
      time_cost = DEFAULT_TIME_COST;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder has_submit(Boolean has_submit) {
      this.has_submit = has_submit;
      return this;
    }

    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    public Builder time_cost(Integer time_cost) {
      this.time_cost = time_cost;
      return this;
    }

    @Override
    public UserQuizItem build() {
      // buildUnknownFields turns whatever addUnknownField(s) collected into the message's
      // unknown-field bytes.
      return new UserQuizItem(user_id, user_name, has_submit, right_percent, time_cost, super.buildUnknownFields());
    }
  }
}
