/*
 * Describes one placed piece of text: an id, its content, a color string, an int32 font_size and a
 * Point position. The Builder collects these values and build() freezes them into an immutable
 * message. newBuilder() reverses that so a copy can be changed. The nested adapter maps the five
 * fields to tags 1 to 5 for encoding, size counting and decoding. Unknown tags are kept as raw
 * bytes and written after the known fields. redact passes the nested position through Point's own
 * adapter and drops unknown fields.
 */
package edu.drariza.board;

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

public final class Text extends AndroidMessage<Text, Text.Builder> {
  /**
   * CREATOR on the next line reads this adapter during class setup, so it has to be declared
   * first.
   */
  public static final ProtoAdapter<Text> ADAPTER = new ProtoAdapter_Text();

  public static final Parcelable.Creator<Text> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The four defaults are applied by the Builder constructor. position has none, so a decoded Text
   * without tag 5 has a null position.
   */
  public static final String DEFAULT_TEXT_ID = "";

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_COLOR = "";

  public static final Integer DEFAULT_FONT_SIZE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer font_size;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.board.Point#ADAPTER"
  )
  public final Point position;

  public Text(String text_id, String content, String color, Integer font_size, Point position) {
    this(text_id, content, color, font_size, position, ByteString.EMPTY);
  }

  /**
   * Used by build() and by decode, so the unknown bytes read from the wire are carried on.
   */
  public Text(String text_id, String content, String color, Integer font_size, Point position,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text_id = text_id;
    this.content = content;
    this.color = color;
    this.font_size = font_size;
    this.position = position;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.text_id = text_id;
    builder.content = content;
    builder.color = color;
    builder.font_size = font_size;
    builder.position = position;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Text)) return false;
    Text o = (Text) other;
    // position is compared through Point's own equals, and unknown fields are compared too, so
    // identical visible values with different leftover bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(text_id, o.text_id)
        && Internal.equals(content, o.content)
        && Internal.equals(color, o.color)
        && Internal.equals(font_size, o.font_size)
        && Internal.equals(position, o.position);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in an inherited field. 0 means unset, so a true hash of 0 is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (text_id != null ? text_id.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (font_size != null ? font_size.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (text_id != null) builder.append(", text_id=").append(text_id);
    if (content != null) builder.append(", content=").append(content);
    if (color != null) builder.append(", color=").append(color);
    if (font_size != null) builder.append(", font_size=").append(font_size);
    if (position != null) builder.append(", position=").append(position);
    // Empty strings are still non-null and get printed. A Builder with only defaults builds to
    // "Text{text_id=, content=, color=, font_size=0}", with position left out because it is null.
    return builder.replace(0, 2, "Text{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Text, Builder> {
    public String text_id;

    public String content;

    public String color;

    public Integer font_size;

    public Point position;

    /**
     * position is left unset here and stays null unless position(...) is called.
     */
    public Builder() {
      text_id = DEFAULT_TEXT_ID;
      content = DEFAULT_CONTENT;
      color = DEFAULT_COLOR;
      font_size = DEFAULT_FONT_SIZE;
    }

    public Builder text_id(String text_id) {
      this.text_id = text_id;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder font_size(Integer font_size) {
      this.font_size = font_size;
      return this;
    }

    public Builder position(Point position) {
      this.position = position;
      return this;
    }

    @Override
    public Text build() {
      return new Text(text_id, content, color, font_size, position, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Text extends ProtoAdapter<Text> {
    public ProtoAdapter_Text() {
      super(FieldEncoding.LENGTH_DELIMITED, Text.class);
    }

    @Override
    public int encodedSize(Text value) {
      // Has to match encode byte for byte, unknown fields included, because a parent message
      // writes this count as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.color)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.font_size)
          + Point.ADAPTER.encodedSizeWithTag(5, value.position)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Text value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.color);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.font_size);
      Point.ADAPTER.encodeWithTag(writer, 5, value.position);
      // Unknown bytes always follow the five known fields, whatever their position was on the
      // wire.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Text decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Ends when nextTag returns -1. Every case replaces the builder value, so a repeated tag
      // keeps its last occurrence. A second tag 5 replaces the first Point rather than merging
      // with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.font_size(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.position(Point.ADAPTER.decode(reader)); break;
          default: {
            // Skipped fields are recorded by the reader and returned by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Text redact(Text value) {
      Builder builder = value.newBuilder();
      // Skipped when position is null, so Point.ADAPTER.redact is only given a real Point.
      if (builder.position != null) builder.position = Point.ADAPTER.redact(builder.position);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
