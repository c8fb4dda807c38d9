/*
 * Holds a record of a user id and name, a group id and name, and an avatar URL as an immutable
 * protobuf message encoded with the Wire library. Instances come from the constructors, from
 * Builder, or from ProtoAdapter_BanInfo.decode, which fills a Builder tag by tag; newBuilder
 * copies a message back into a Builder for edits. The adapter writes tags 1 to 5 in order followed
 * by any preserved unknown bytes, and CREATOR reuses that encoding to pass instances through an
 * Android Parcel.
 */
package edu.drariza.chat;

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

/**
 * 黑名单实体
 */
public final class BanInfo extends AndroidMessage<BanInfo, BanInfo.Builder> {
  /**
   * Must stay above CREATOR, which is built from it during static initialisation; the reverse
   * order would pass null to newCreator.
   */
  public static final ProtoAdapter<BanInfo> ADAPTER = new ProtoAdapter_BanInfo();

  public static final Parcelable.Creator<BanInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder constructor, so decoded messages get "" for missing tags while direct
   * construction can leave fields null.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * 用户ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 用户名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  /**
   * 班级ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  /**
   * 班级名称
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  /**
   * 用户头像
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * For values made in code, with no unrecognised bytes; arguments are stored unchecked.
   */
  public BanInfo(String user_id, String user_name, String group_id, String group_name,
      String avatar_url) {
    this(user_id, user_name, group_id, group_name, avatar_url, ByteString.EMPTY);
  }

  public BanInfo(String user_id, String user_name, String group_id, String group_name,
      String avatar_url, ByteString unknownFields) {
    // The base class holds the adapter and unknown bytes that encode, equals and hashCode later
    // read.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.group_id = group_id;
    this.group_name = group_name;
    this.avatar_url = avatar_url;
  }

  @Override
  public Builder newBuilder() {
    // The copy includes the unknown bytes, so an unchanged round trip through the Builder gives an
    // equal message.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.avatar_url = avatar_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BanInfo)) return false;
    BanInfo o = (BanInfo) other;
    // Differing unknown bytes alone make two messages unequal even when all five strings match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(avatar_url, o.avatar_url);
  }

  @Override
  public int hashCode() {
    // The inherited cache field is zero until the first call; a true hash of zero is simply
    // recomputed each time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field hash is added after multiplying the running value by 37, with null adding 0, so
      // the same strings in different fields hash differently.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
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
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    // Fields were appended with a leading ", ", which the prefix replaces; for example user_id "u"
    // and group_id "g" give "BanInfo{user_id=u, group_id=g}", and all-null fields give
    // "BanInfo{}".
    return builder.replace(0, 2, "BanInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BanInfo, Builder> {
    public String user_id;

    public String user_name;

    public String group_id;

    public String group_name;

    public String avatar_url;

    /**
     * Fields never set stay "", not null.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      group_id = DEFAULT_GROUP_ID;
      group_name = DEFAULT_GROUP_NAME;
      avatar_url = DEFAULT_AVATAR_URL;
    }

    /**
     * 用户ID
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 用户名称
     */
    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 班级ID
     */
    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    /**
     * 班级名称
     */
    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    /**
     * 用户头像
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    @Override
    public BanInfo build() {
      // Passes along the unknown bytes collected by addUnknownField and addUnknownFields, which is
      // how decode keeps unrecognised tags.
      return new BanInfo(user_id, user_name, group_id, group_name, avatar_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BanInfo extends ProtoAdapter<BanInfo> {
    public ProtoAdapter_BanInfo() {
      // LENGTH_DELIMITED because a nested message travels as a length-prefixed byte run.
      super(FieldEncoding.LENGTH_DELIMITED, BanInfo.class);
    }

    @Override
    public int encodedSize(BanInfo value) {
      // Has to match encode byte for byte, the five tagged strings and then the raw unknown bytes,
      // since the result becomes the length prefix when nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.group_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.avatar_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BanInfo value) throws IOException {
      // Tags go out in order 1 to 5, with the unknown bytes appended last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.group_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.avatar_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BanInfo decode(ProtoReader reader) throws IOException {
      // Absent tags keep the Builder defaults, and a repeated tag keeps its last value because
      // each setter overwrites.
      Builder builder = new Builder();
      // The token ties this message's unknown bytes to endMessageAndGetUnknownFields, called once
      // nextTag returns -1 at the end of the message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here but buffered by the reader, then added to the
            // builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BanInfo redact(BanInfo value) {
      // Only unknown bytes are removed; none of the five strings is marked for redaction, so all
      // of them are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
