/*
 * Represents a pair of optional strings, group_id (tag 1) and group_name (tag 2), as a protobuf
 * message handled with the Wire library. A Builder collects values and build() freezes them into
 * the immutable message. The private adapter encodes the fields in tag order followed by any
 * unrecognized bytes, and decodes by running tags through a fresh Builder. ADAPTER also backs
 * CREATOR, so parceling reuses the same encoding.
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

public final class GroupInfo extends AndroidMessage<GroupInfo, GroupInfo.Builder> {
  /**
   * Initialized before CREATOR because newCreator reads it during static initialization; swapping
   * the two would hand it null.
   */
  public static final ProtoAdapter<GroupInfo> ADAPTER = new ProtoAdapter_GroupInfo();

  public static final Parcelable.Creator<GroupInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GROUP_ID = "";

  public static final String DEFAULT_GROUP_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  public GroupInfo(String group_id, String group_name) {
    this(group_id, group_name, ByteString.EMPTY);
  }

  /**
   * Any unrecognized tags read during decoding arrive here as unknownFields and are kept so that
   * re-encoding does not lose them.
   */
  public GroupInfo(String group_id, String group_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_id = group_id;
    this.group_name = group_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_id = group_id;
    builder.group_name = group_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GroupInfo)) return false;
    GroupInfo o = (GroupInfo) other;
    // Unknown bytes count toward equality, so two messages with identical group_id and group_name
    // differ if one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(group_name, o.group_name);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached in the inherited hashCode field and recomputed only while it is 0. Fields are mixed
      // in declaration order with multiplier 37, so swapping the id and name values changes the
      // hash.
      result = unknownFields().hashCode();
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    // The leading ", " of the first present field is replaced by the class prefix; with group_id
    // "g1" and group_name null this gives "GroupInfo{group_id=g1}".
    return builder.replace(0, 2, "GroupInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GroupInfo, Builder> {
    public String group_id;

    public String group_name;

    /**
     * Both fields default to "" instead of null, so a Builder used without setters yields a
     * message that encodes two empty strings (2 bytes each) rather than zero bytes.
     */
    public Builder() {
      group_id = DEFAULT_GROUP_ID;
      group_name = DEFAULT_GROUP_NAME;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    @Override
    public GroupInfo build() {
      return new GroupInfo(group_id, group_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GroupInfo extends ProtoAdapter<GroupInfo> {
    public ProtoAdapter_GroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GroupInfo.class);
    }

    @Override
    public int encodedSize(GroupInfo value) {
      // Null fields add nothing. For group_id "g1" and group_name "" the size is (1 tag + 1 length
      // + 2) + (1 + 1 + 0) = 6 bytes, plus the unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GroupInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
      // Unknown bytes go last, after the known tags, in the order they were captured at decode
      // time.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags 1 and 2 may arrive in any order, and a repeated tag replaces the earlier value. Any
      // other tag is skipped and recorded by readUnknownField, and the recorded bytes are
      // collected by endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GroupInfo redact(GroupInfo value) {
      // Neither field is marked redacted, so the copy keeps both strings and loses only the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
