/*
 * Holds an immutable protobuf message with a single text field under tag 1, which Wire reads and
 * writes and Android can parcel. Decoding builds through a Builder that starts content at the
 * empty string, while the constructors accept null. Encoding writes the string and then any
 * retained unknown bytes, and encodedSize must count the same bytes.
 */
package edu.drariza.common;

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

public final class StimulateContent extends AndroidMessage<StimulateContent, StimulateContent.Builder> {
  public static final ProtoAdapter<StimulateContent> ADAPTER = new ProtoAdapter_StimulateContent();

  public static final Parcelable.Creator<StimulateContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder uses this default, so a built message with no content set still encodes an empty
   * string.
   */
  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public StimulateContent(String content) {
    this(content, ByteString.EMPTY);
  }

  public StimulateContent(String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateContent)) return false;
    StimulateContent o = (StimulateContent) other;
    // Retained unknown bytes take part too, so equal content alone is not enough for equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The hash is cached in the inherited field, and 0 means not yet computed; content is final,
      // so the cache stays valid.
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    // Replacing the first two characters removes the ", " before the field; with null content the
    // result is StimulateContent{}.
    return builder.replace(0, 2, "StimulateContent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateContent, Builder> {
    public String content;

    public Builder() {
      content = DEFAULT_CONTENT;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public StimulateContent build() {
      return new StimulateContent(content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateContent extends ProtoAdapter<StimulateContent> {
    public ProtoAdapter_StimulateContent() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateContent.class);
    }

    @Override
    public int encodedSize(StimulateContent value) {
      // Example: "hi" takes tag 1 + length 1 + 2 UTF-8 bytes = 4 bytes. The Builder default ""
      // still takes 2 bytes, and null takes 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateContent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last string wins.
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Any tags skipped above come back here as raw bytes and are stored on the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateContent redact(StimulateContent value) {
      // The content is kept; only unknown bytes are discarded.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
