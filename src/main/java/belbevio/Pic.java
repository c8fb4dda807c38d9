/*
 * Holds an immutable picture record of four optional fields (url, width, height and uri) and
 * converts it to and from protocol buffer bytes. Callers either use the constructors directly or
 * start a Builder, which begins at the DEFAULT_ values, takes setter calls in any order and
 * finishes with build(). ProtoAdapter_Pic, exposed as ADAPTER, writes the fields as tags 1 to 4
 * followed by any unknown bytes. It reads them back by filling a Builder tag by tag. Those unknown
 * bytes travel with each instance, so they count in equals, hashCode, newBuilder and re-encoding,
 * and only redact drops them.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Pic extends Message<Pic, Pic.Builder> {
  public static final ProtoAdapter<Pic> ADAPTER = new ProtoAdapter_Pic();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are applied only by the Builder constructor, so a decoded Pic without tag
   * 1 gets DEFAULT_URL, while the public constructors keep whatever is passed, null included.
   */
  public static final String DEFAULT_URL = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final String DEFAULT_URI = "";

  /**
   * 图片url 
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  /**
   * 图片宽度 
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * 图片高度 
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  /**
   * 图片相对路径 
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uri;

  /**
   * Delegates with ByteString.EMPTY for callers that have no unknown fields to carry.
   */
  public Pic(String url, Integer width, Integer height, String uri) {
    this(url, width, height, uri, ByteString.EMPTY);
  }

  /**
   * Stores every argument as given, with no defaults or checks; unknownFields holds bytes of tags
   * this class does not know, so a decode followed by an encode keeps them.
   */
  public Pic(String url, Integer width, Integer height, String uri, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.width = width;
    this.height = height;
    this.uri = uri;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    builder.width = width;
    builder.height = height;
    builder.uri = uri;
    // Copying the unknown bytes means a Pic rebuilt from this builder re-encodes them unless
    // clearUnknownFields is called, as redact does.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Pic)) return false;
    Pic o = (Pic) other;
    // Unknown fields take part, so two Pics with equal url, width, height and uri still differ if
    // only one was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(url, o.url)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(uri, o.uri);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed; a hash
    // that is itself 0 is simply recomputed on each call, and since every field is final the
    // result never changes.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so the
      // order url, width, height, uri decides the result.
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (url != null) builder.append(", url=").append(url);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (uri != null) builder.append(", uri=").append(uri);
    // Present fields each add a leading ", ", and the first two characters are swapped for "Pic{";
    // url "a" and width 3 give ", url=a, width=3", then "Pic{url=a, width=3}". If every field is
    // null the builder is empty, replace clamps its end to 0, and the result is "Pic{}".
    return builder.replace(0, 2, "Pic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Pic, Builder> {
    public String url;

    public Integer width;

    public Integer height;

    public String uri;

    public Builder() {
      url = DEFAULT_URL;
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
      uri = DEFAULT_URI;
    }

    /**
     * 图片url 
     */
    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * 图片宽度 
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 图片高度 
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 图片相对路径 
     */
    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    @Override
    public Pic build() {
      // buildUnknownFields joins the bytes added by newBuilder or decode into the new message.
      return new Pic(url, width, height, uri, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Pic extends ProtoAdapter<Pic> {
    public ProtoAdapter_Pic() {
      super(FieldEncoding.LENGTH_DELIMITED, Pic.class);
    }

    @Override
    public int encodedSize(Pic value) {
      // The sum must equal exactly what encode writes, using the same tags and adapters, because
      // an enclosing message writes this size as the length prefix before encode runs.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.height)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.uri)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Pic value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.uri);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Pic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 once this message's bytes are used up; a tag that appears twice
      // overwrites the earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 to 4 are consumed and held by the reader, to be returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // This must follow the loop: the token pairs it with beginMessage, and the call returns the
      // unknown fields gathered between the two.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Pic redact(Pic value) {
      // Pic holds no nested messages, so redacting keeps all four fields and only drops the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
