/*
 * Wire message wrapping two nested messages: a GroupInfo under tag 1 and an edu.drariza.common
 * Honor under tag 2. Each child is encoded, decoded and redacted by its own type's ADAPTER.
 * Decoding fills a Builder and build() freezes it, and unknown tags are kept and written back
 * after the known ones. Neither field has a default, so a field missing from the bytes stays null
 * after decode.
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

import edu.drariza.common.Honor;

import java.io.IOException;

import okio.ByteString;

public final class ExtraInfo extends AndroidMessage<ExtraInfo, ExtraInfo.Builder> {
  public static final ProtoAdapter<ExtraInfo> ADAPTER = new ProtoAdapter_ExtraInfo();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<ExtraInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "edu.drariza.chat.GroupInfo#ADAPTER"
  )
  public final GroupInfo group_info;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.Honor#ADAPTER"
  )
  public final Honor honor;

  /**
   * This constructor starts with no unknown fields. Either argument may be null, which means the
   * field is absent.
   */
  public ExtraInfo(GroupInfo group_info, Honor honor) {
    this(group_info, honor, ByteString.EMPTY);
  }

  public ExtraInfo(GroupInfo group_info, Honor honor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.group_info = group_info;
    this.honor = honor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.group_info = group_info;
    builder.honor = honor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExtraInfo)) return false;
    ExtraInfo o = (ExtraInfo) other;
    // Internal.equals treats two nulls as equal. Two instances with both fields null and no
    // unknown fields are therefore equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(group_info, o.group_info)
        && Internal.equals(honor, o.honor);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash uses the same caching scheme: the unknown fields seed it, each field is folded in
      // with the factor 37, and a null child adds 0.
      int result2 = unknownFields().hashCode();
      result2 = result2 * 37 + (group_info != null ? group_info.hashCode() : 0);
      result2 = result2 * 37 + (honor != null ? honor.hashCode() : 0);
      hashCode = result = result2;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (group_info != null) builder.append(", group_info=").append(group_info);
    if (honor != null) builder.append(", honor=").append(honor);
    return builder.replace(0, 2, "ExtraInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ExtraInfo extends ProtoAdapter<ExtraInfo> {
    public ProtoAdapter_ExtraInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ExtraInfo.class);
    }

    @Override
    public int encodedSize(ExtraInfo value) {
      // Both children are length-delimited. Each term therefore covers the tag, the length prefix
      // and the child's own encoded size, and a null child adds nothing.
      return GroupInfo.ADAPTER.encodedSizeWithTag(1, value.group_info)
          + Honor.ADAPTER.encodedSizeWithTag(2, value.honor)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExtraInfo value) throws IOException {
      GroupInfo.ADAPTER.encodeWithTag(writer, 1, value.group_info);
      Honor.ADAPTER.encodeWithTag(writer, 2, value.honor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExtraInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The child adapter decodes only the bounded bytes of this field. If tag 1 appears
          // twice, the second GroupInfo replaces the first in the builder.
          case 1: builder.group_info(GroupInfo.ADAPTER.decode(reader)); break;
          case 2: builder.honor(Honor.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ExtraInfo redact(ExtraInfo value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each present child through its own adapter, so GroupInfo and Honor
      // apply their own rules. The null checks keep absent children absent.
      if (builder.group_info != null) builder.group_info = GroupInfo.ADAPTER.redact(builder.group_info);
      if (builder.honor != null) builder.honor = Honor.ADAPTER.redact(builder.honor);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ExtraInfo, Builder> {
    public GroupInfo group_info;

    public Honor honor;

    /**
     * No defaults are set here, unlike scalar messages, so both fields begin null.
     */
    public Builder() {
    }

    public Builder group_info(GroupInfo group_info) {
      this.group_info = group_info;
      return this;
    }

    public Builder honor(Honor honor) {
      this.honor = honor;
      return this;
    }

    @Override
    public ExtraInfo build() {
      // The frozen copy takes the current child references and the unknown-field bytes collected
      // so far.
      return new ExtraInfo(group_info, honor, super.buildUnknownFields());
    }
  }
}
