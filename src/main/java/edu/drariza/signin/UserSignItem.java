/*
 * Describes one signed-in user by id, display name and avatar URL, all optional protobuf strings
 * with tags 1 to 3. It is the element type of SignStatistic's repeated list, so its adapter runs
 * once per list entry when that list is sized, written, read or redacted. Messages are immutable;
 * newBuilder copies the three strings and unknown bytes into a Builder for edits, and build makes
 * a new instance.
 */
package edu.drariza.signin;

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

public final class UserSignItem extends AndroidMessage<UserSignItem, UserSignItem.Builder> {
  public static final ProtoAdapter<UserSignItem> ADAPTER = new ProtoAdapter_UserSignItem();

  public static final Parcelable.Creator<UserSignItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These three defaults seed every Builder, so fields missing from decoded bytes come back as
   * these values instead of null.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  public UserSignItem(String user_id, String user_name, String avatar_url) {
    this(user_id, user_name, avatar_url, ByteString.EMPTY);
  }

  /**
   * Any of the strings may be null when built directly; each null field is then skipped when
   * encoding and printing.
   */
  public UserSignItem(String user_id, String user_name, String avatar_url,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.avatar_url = avatar_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.avatar_url = avatar_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserSignItem)) return false;
    UserSignItem o = (UserSignItem) other;
    // All three strings and the unknown bytes must match; two items for the same user_id with
    // different names are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_url, o.avatar_url);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in hashCode; each field is folded in with factor 37, a null
    // counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    // With only user_name "Ann" set the result is UserSignItem{user_name=Ann}; the leading comma
    // of the first entry is what replace removes.
    return builder.replace(0, 2, "UserSignItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserSignItem, Builder> {
    public String user_id;

    public String user_name;

    public String avatar_url;

    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      avatar_url = DEFAULT_AVATAR_URL;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    @Override
    public UserSignItem build() {
      return new UserSignItem(user_id, user_name, avatar_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserSignItem extends ProtoAdapter<UserSignItem> {
    public ProtoAdapter_UserSignItem() {
      super(FieldEncoding.LENGTH_DELIMITED, UserSignItem.class);
    }

    @Override
    public int encodedSize(UserSignItem value) {
      // Each non-null string costs a tag byte, a length varint and its UTF-8 bytes: user_id "u12"
      // adds 1 + 1 + 3 = 5 bytes, and a null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserSignItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      // Unknown bytes are appended after tag 3, so they always follow the known fields in the
      // output.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserSignItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice leaves the last value, since each case simply calls the setter again.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are kept by the reader and restored through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserSignItem redact(UserSignItem value) {
      // No field here is marked for redaction, so the strings survive and only the unknown fields
      // go.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
