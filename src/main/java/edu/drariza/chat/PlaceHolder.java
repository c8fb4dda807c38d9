/*
 * Describes a span in some content by an int32 offset and length (tags 1 and 2), optionally linked
 * to a nested UrlInfo (tag 3) holding a url and title. Both PlaceHolder and UrlInfo are immutable
 * Wire protobuf messages: a Builder gathers values, build() freezes them, and a private adapter
 * encodes and decodes them. PlaceHolder's adapter delegates tag 3 to UrlInfo.ADAPTER for sizing,
 * writing, reading and redacting, so the nested message is embedded as a length-delimited field.
 * Each class's ADAPTER also backs its CREATOR for Android parcels.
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

public final class PlaceHolder extends AndroidMessage<PlaceHolder, PlaceHolder.Builder> {
  public static final ProtoAdapter<PlaceHolder> ADAPTER = new ProtoAdapter_PlaceHolder();

  public static final Parcelable.Creator<PlaceHolder> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OFFSET = 0;

  public static final Integer DEFAULT_LENGTH = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer length;

  /**
   * Unlike offset and length, this field has no default; it stays null unless set, and a null
   * value writes no tag 3 at all.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.chat.PlaceHolder$UrlInfo#ADAPTER"
  )
  public final UrlInfo url_info;

  public PlaceHolder(Integer offset, Integer length, UrlInfo url_info) {
    this(offset, length, url_info, ByteString.EMPTY);
  }

  /**
   * offset and length are boxed Integers and may be null, in which case they are neither encoded
   * nor shown by toString.
   */
  public PlaceHolder(Integer offset, Integer length, UrlInfo url_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.offset = offset;
    this.length = length;
    this.url_info = url_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.offset = offset;
    builder.length = length;
    builder.url_info = url_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlaceHolder)) return false;
    PlaceHolder o = (PlaceHolder) other;
    // url_info is compared through UrlInfo.equals, so nested url, title and nested unknown bytes
    // must all match too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(offset, o.offset)
        && Internal.equals(length, o.length)
        && Internal.equals(url_info, o.url_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boxed Integer.hashCode equals the int value, and null contributes 0, so offset null and
      // offset 0 hash alike even though equals distinguishes them.
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (length != null ? length.hashCode() : 0);
      result = result * 37 + (url_info != null ? url_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (offset != null) builder.append(", offset=").append(offset);
    if (length != null) builder.append(", length=").append(length);
    if (url_info != null) builder.append(", url_info=").append(url_info);
    return builder.replace(0, 2, "PlaceHolder{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PlaceHolder, Builder> {
    public Integer offset;

    public Integer length;

    public UrlInfo url_info;

    /**
     * offset and length start at 0 and are therefore always written by a default build, while
     * url_info is left null and omitted.
     */
    public Builder() {
      offset = DEFAULT_OFFSET;
      length = DEFAULT_LENGTH;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder length(Integer length) {
      this.length = length;
      return this;
    }

    public Builder url_info(UrlInfo url_info) {
      this.url_info = url_info;
      return this;
    }

    @Override
    public PlaceHolder build() {
      return new PlaceHolder(offset, length, url_info, super.buildUnknownFields());
    }
  }

  /**
   * Nested message for the link details under tag 3. Its url and title both default to "" in its
   * Builder and are handled by its own adapter exactly like PlaceHolder's string fields.
   */
  public static final class UrlInfo extends AndroidMessage<UrlInfo, UrlInfo.Builder> {
    public static final ProtoAdapter<UrlInfo> ADAPTER = new ProtoAdapter_UrlInfo();

    public static final Parcelable.Creator<UrlInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_URL = "";

    public static final String DEFAULT_TITLE = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    public UrlInfo(String url, String title) {
      this(url, title, ByteString.EMPTY);
    }

    /**
     * Unknown bytes here belong to the nested message alone; PlaceHolder keeps its own
     * unrecognized tags separately.
     */
    public UrlInfo(String url, String title, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.url = url;
      this.title = title;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.url = url;
      builder.title = title;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UrlInfo)) return false;
      UrlInfo o = (UrlInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(url, o.url)
          && Internal.equals(title, o.title);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (url != null ? url.hashCode() : 0);
        result = result * 37 + (title != null ? title.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (url != null) builder.append(", url=").append(url);
      if (title != null) builder.append(", title=").append(title);
      // Same separator trick as the outer toString: url "u" and title "t" render as
      // "UrlInfo{url=u, title=t}", and the outer toString embeds this text after "url_info=".
      return builder.replace(0, 2, "UrlInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UrlInfo, Builder> {
      public String url;

      public String title;

      public Builder() {
        url = DEFAULT_URL;
        title = DEFAULT_TITLE;
      }

      public Builder url(String url) {
        this.url = url;
        return this;
      }

      public Builder title(String title) {
        this.title = title;
        return this;
      }

      @Override
      public UrlInfo build() {
        return new UrlInfo(url, title, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UrlInfo extends ProtoAdapter<UrlInfo> {
      public ProtoAdapter_UrlInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, UrlInfo.class);
      }

      @Override
      public int encodedSize(UrlInfo value) {
        // For url "ab" and title "" the size is (1 + 1 + 2) + (1 + 1 + 0) = 6 bytes; a null string
        // contributes nothing.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UrlInfo value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UrlInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Decoded strings go through the Builder, and a later duplicate tag overwrites an
            // earlier one.
            case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public UrlInfo redact(UrlInfo value) {
        // url and title survive redaction; only the nested unknown bytes are cleared.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_PlaceHolder extends ProtoAdapter<PlaceHolder> {
    public ProtoAdapter_PlaceHolder() {
      super(FieldEncoding.LENGTH_DELIMITED, PlaceHolder.class);
    }

    @Override
    public int encodedSize(PlaceHolder value) {
      // INT32 is a varint, so offset 5 costs 1 tag byte + 1 value byte = 2. A negative int32
      // always takes 10 value bytes. For the nested UrlInfo, encodedSizeWithTag adds a tag byte
      // and a length prefix: a 6-byte UrlInfo costs 1 + 1 + 6 = 8. With offset 5, length 0 and
      // that UrlInfo the total is 2 + 2 + 8 = 12.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.length)
          + UrlInfo.ADAPTER.encodedSizeWithTag(3, value.url_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlaceHolder value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.length);
      // Writes the nested message as tag 3 with a length prefix computed from UrlInfo's
      // encodedSize, so that size method and UrlInfo's encode must agree.
      UrlInfo.ADAPTER.encodeWithTag(writer, 3, value.url_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlaceHolder decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Values are read as varints; a duplicate tag overwrites the earlier value.
          case 1: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.length(ProtoAdapter.INT32.decode(reader)); break;
          // UrlInfo.ADAPTER.decode reads only the nested length-delimited bytes. A second tag 3
          // replaces the first UrlInfo instead of merging into it.
          case 3: builder.url_info(UrlInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PlaceHolder redact(PlaceHolder value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter so its unknown bytes are dropped
      // too; the null check matters because url_info has no default.
      if (builder.url_info != null) builder.url_info = UrlInfo.ADAPTER.redact(builder.url_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
