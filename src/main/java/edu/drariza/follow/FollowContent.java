/*
 * Holds an immutable protobuf message with a content id string, a FollowContentType and a text
 * string, and converts it to and from wire bytes through the static ADAPTER. Instances come from
 * the constructors or Builder.build, and newBuilder copies one back into a Builder to make altered
 * copies. Decoding fills a Builder tag by tag, so absent tags keep the Builder defaults, while
 * unrecognised tags are kept in unknownFields and written back on re-encoding. CREATOR reuses
 * ADAPTER, so parcelling carries the same bytes.
 */
package edu.drariza.follow;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.page.FollowContentType;

import java.io.IOException;

import okio.ByteString;

public final class FollowContent extends AndroidMessage<FollowContent, FollowContent.Builder> {
  public static final ProtoAdapter<FollowContent> ADAPTER = new ProtoAdapter_FollowContent();

  public static final Parcelable.Creator<FollowContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT_ID = "";

  public static final FollowContentType DEFAULT_CONTENT_TYPE = FollowContentType.FollowContentTypeUnknown;

  public static final String DEFAULT_TEXT = "";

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  public FollowContent(String content_id, FollowContentType content_type, String text) {
    // Starts with no unknown fields; decode and Builder.build use the four-argument form to carry
    // them.
    this(content_id, content_type, text, ByteString.EMPTY);
  }

  public FollowContent(String content_id, FollowContentType content_type, String text,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content_id = content_id;
    this.content_type = content_type;
    this.text = text;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content_id = content_id;
    builder.content_type = content_type;
    builder.text = text;
    // Copying unknownFields keeps unrecognised tags alive through a newBuilder and build round
    // trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowContent)) return false;
    FollowContent o = (FollowContent) other;
    // Unknown fields count, so messages with equal known fields but different unrecognised bytes
    // are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(content_id, o.content_id)
        && Internal.equals(content_type, o.content_type)
        && Internal.equals(text, o.text);
  }

  public int hashCode() {
    // hashCode is the cached field from the Message base, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content_id != null ? content_id.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content_id != null) builder.append(", content_id=").append(content_id);
    if (content_type != null) builder.append(", content_type=").append(content_type);
    if (text != null) builder.append(", text=").append(text);
    // Each present field adds a leading comma and space, and replace(0, 2, ...) swaps the first
    // pair for the prefix: content_id a and text b give FollowContent{content_id=a, text=b}, and
    // all-null fields give FollowContent{}.
    return builder.replace(0, 2, "FollowContent{").append('}').toString();
  }

  private static final class ProtoAdapter_FollowContent extends ProtoAdapter<FollowContent> {
    public ProtoAdapter_FollowContent() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowContent.class);
    }

    @Override
    public int encodedSize(FollowContent value) {
      // Must add up to exactly what encode writes; a null field adds 0 bytes, just as encode
      // writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_id)
          + FollowContentType.ADAPTER.encodedSizeWithTag(2, value.content_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowContent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_id);
      FollowContentType.ADAPTER.encodeWithTag(writer, 2, value.content_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier value
      // because the setters just assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.content_type(FollowContentType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no FollowContentType constant is kept as a varint unknown
              // field under tag 2, so content_type stays at its default and the number survives
              // re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Fields skipped by readUnknownField are collected by the reader and handed back here.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowContent redact(FollowContent value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so this only drops unknown fields and keeps all three values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FollowContent, Builder> {
    public String content_id;

    public FollowContentType content_type;

    public String text;

    public Builder() {
      // A fresh Builder yields non-null fields; only a setter given null leaves a field null and
      // unencoded.
      content_id = DEFAULT_CONTENT_ID;
      content_type = DEFAULT_CONTENT_TYPE;
      text = DEFAULT_TEXT;
    }

    public Builder content_id(String content_id) {
      this.content_id = content_id;
      return this;
    }

    public Builder content_type(FollowContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public FollowContent build() {
      return new FollowContent(content_id, content_type, text, super.buildUnknownFields());
    }
  }
}
