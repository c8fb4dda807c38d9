/*
 * Pairs a string identifier with a FollowContentType in an immutable Wire protobuf message that is
 * also an Android Parcelable through CREATOR. Values flow from Builder, which starts at the empty
 * string and the 0 constant, into the constructor; newBuilder() copies them back out for edits.
 * The nested adapter encodes tag 1 as a string and tag 2 through FollowContentType.ADAPTER, and on
 * decode it keeps any tag or enum number it cannot interpret as unknown fields, so re-encoding
 * loses nothing.
 */
package edu.drariza.page;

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

public final class FollowPageInfo extends AndroidMessage<FollowPageInfo, FollowPageInfo.Builder> {
  public static final ProtoAdapter<FollowPageInfo> ADAPTER = new ProtoAdapter_FollowPageInfo();

  public static final Parcelable.Creator<FollowPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Starting the Builder from these values means decoded bytes that lack either field produce the
   * empty string or FollowContentTypeUnknown, not null.
   */
  public static final String DEFAULT_CONTENT_ID = "";

  public static final FollowContentType DEFAULT_CONTENT_TYPE = FollowContentType.FollowContentTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.FollowContentType#ADAPTER"
  )
  public final FollowContentType content_type;

  /**
   * Nulls passed here are kept as-is; a null field is skipped by encode and left out of toString.
   */
  public FollowPageInfo(String content_id, FollowContentType content_type) {
    this(content_id, content_type, ByteString.EMPTY);
  }

  public FollowPageInfo(String content_id, FollowContentType content_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_id = content_id;
    this.content_type = content_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_id = content_id;
    builder.content_type = content_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowPageInfo)) return false;
    FollowPageInfo o = (FollowPageInfo) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different carried-over bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content_id, o.content_id)
        && Internal.equals(content_type, o.content_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_id != null) builder.append(", content_id=").append(content_id);
    if (content_type != null) builder.append(", content_type=").append(content_type);
    return builder.replace(0, 2, "FollowPageInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FollowPageInfo, Builder> {
    public String content_id;

    public FollowContentType content_type;

    public Builder() {
      content_id = DEFAULT_CONTENT_ID;
      content_type = DEFAULT_CONTENT_TYPE;
    }

    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    public Builder content_type(FollowContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    @Override
    public FollowPageInfo build() {
      return new FollowPageInfo(content_id, content_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowPageInfo extends ProtoAdapter<FollowPageInfo> {
    public ProtoAdapter_FollowPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowPageInfo.class);
    }

    @Override
    public int encodedSize(FollowPageInfo value) {
      // A string costs a one-byte key, a varint length and its UTF-8 bytes, and the enum a key
      // plus a varint number: content_id "ab" with FollowContentTypeSentence gives 1+1+2 plus 1+1,
      // or 6 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_id)
          + FollowContentType.ADAPTER.encodedSizeWithTag(2, value.content_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowPageInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_id);
      FollowContentType.ADAPTER.encodeWithTag(writer, 2, value.content_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // If the enum number is not one FollowContentType knows, the adapter throws; the raw
            // number is then stored as a varint unknown field under tag 2, so encoding the message
            // again writes it back, while content_type keeps its default or an earlier decoded
            // value.
            try {
              builder.content_type(FollowContentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are consumed and buffered by the reader, to be collected by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowPageInfo redact(FollowPageInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; content_id and content_type are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
