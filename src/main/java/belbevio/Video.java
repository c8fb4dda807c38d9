/*
 * Holds one video's metadata as an immutable protocol buffer message on the Wire runtime.
 * Instances come from the Builder, filled either by the caller or by ProtoAdapter_Video.decode,
 * which reads tags from a ProtoReader into a fresh Builder and then calls build. encode and
 * encodedSize walk the same fields in tag order 1 to 8 and then add the saved unknown-field bytes,
 * so data this class does not recognise survives a decode and re-encode. newBuilder copies a
 * message back into a Builder for edits.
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
import java.util.List;

import okio.ByteString;

public final class Video extends Message<Video, Video.Builder> {
  /**
   * Shared by every instance: the constructor hands it to Message, and encoding, decoding and size
   * requests go through it.
   */
  public static final ProtoAdapter<Video> ADAPTER = new ProtoAdapter_Video();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are assigned only by the Builder constructor; a Video made with its own
   * constructor keeps whatever values it is given, including null.
   */
  public static final String DEFAULT_VIDEO_ID = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Float DEFAULT_DURATION = 0F;

  public static final String DEFAULT_COVER_IMG_URL = "";

  public static final CodecType DEFAULT_CODEC_TYPE = CodecType.CodecTypeUnknown;

  public static final VideoDefinition DEFAULT_VIDEO_DEFINITION = VideoDefinition.VideoDefinitionUnknown;

  /**
   * Tag numbers here must agree with those in encode, encodedSize and decode; changing one alone
   * would misread existing bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_id;

  /**
   * Repeated field: each tag 2 entry on the wire becomes one element, kept in the order read.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> play_url_list;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float duration;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cover_img_url;

  @WireField(
      tag = 7,
      adapter = "belbevio.CodecType#ADAPTER"
  )
  public final CodecType codec_type;

  @WireField(
      tag = 8,
      adapter = "belbevio.VideoDefinition#ADAPTER"
  )
  public final VideoDefinition video_definition;

  /**
   * Form with no unknown fields, for messages created directly rather than decoded.
   */
  public Video(String video_id, List<String> play_url_list, Integer width, Integer height,
      Float duration, String cover_img_url, CodecType codec_type,
      VideoDefinition video_definition) {
    this(video_id, play_url_list, width, height, duration, cover_img_url, codec_type, video_definition, ByteString.EMPTY);
  }

  public Video(String video_id, List<String> play_url_list, Integer width, Integer height,
      Float duration, String cover_img_url, CodecType codec_type,
      VideoDefinition video_definition, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_id = video_id;
    // Stores an immutable copy, so later changes to the Builder's list or the caller's list do not
    // alter this message.
    this.play_url_list = Internal.immutableCopyOf("play_url_list", play_url_list);
    this.width = width;
    this.height = height;
    this.duration = duration;
    this.cover_img_url = cover_img_url;
    this.codec_type = codec_type;
    this.video_definition = video_definition;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_id = video_id;
    // A mutable copy lets the builder's list be edited without touching the immutable list held by
    // this message.
    builder.play_url_list = Internal.copyOf(play_url_list);
    builder.width = width;
    builder.height = height;
    builder.duration = duration;
    builder.cover_img_url = cover_img_url;
    builder.codec_type = codec_type;
    builder.video_definition = video_definition;
    // Unknown fields are carried over so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Video)) return false;
    Video o = (Video) other;
    // Unknown-field bytes count toward equality, so two videos with equal known fields but
    // different unrecognised data are not equal. The list is compared with equals and no null
    // check because the constructor always stores a copy.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_id, o.video_id)
        && play_url_list.equals(o.play_url_list)
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(duration, o.duration)
        && Internal.equals(cover_img_url, o.cover_img_url)
        && Internal.equals(codec_type, o.codec_type)
        && Internal.equals(video_definition, o.video_definition);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message where 0 means not yet computed; a result that is
    // itself 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
      result = result * 37 + play_url_list.hashCode();
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (cover_img_url != null ? cover_img_url.hashCode() : 0);
      result = result * 37 + (codec_type != null ? codec_type.hashCode() : 0);
      result = result * 37 + (video_definition != null ? video_definition.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (video_id != null) builder.append(", video_id=").append(video_id);
    if (play_url_list != null && !play_url_list.isEmpty()) builder.append(", play_url_list=").append(play_url_list);
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (duration != null) builder.append(", duration=").append(duration);
    if (cover_img_url != null) builder.append(", cover_img_url=").append(cover_img_url);
    if (codec_type != null) builder.append(", codec_type=").append(codec_type);
    if (video_definition != null) builder.append(", video_definition=").append(video_definition);
    // Each present field adds a leading comma and space, and replacing the first two characters
    // turns that into the prefix. For video_id a and width 3 the text ", video_id=a, width=3"
    // becomes "Video{video_id=a, width=3}"; with nothing present the result is "Video{}".
    return builder.replace(0, 2, "Video{").append('}').toString();
  }

  private static final class ProtoAdapter_Video extends ProtoAdapter<Video> {
    public ProtoAdapter_Video() {
      // Length-delimited encoding, as for any embedded message.
      super(FieldEncoding.LENGTH_DELIMITED, Video.class);
    }

    @Override
    public int encodedSize(Video value) {
      // Must cover exactly the fields encode writes, plus the raw unknown bytes, so the computed
      // size matches the bytes produced.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.video_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.play_url_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.height)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.duration)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.cover_img_url)
          + CodecType.ADAPTER.encodedSizeWithTag(7, value.codec_type)
          + VideoDefinition.ADAPTER.encodedSizeWithTag(8, value.video_definition)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Video value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.video_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.play_url_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.height);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.duration);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover_img_url);
      CodecType.ADAPTER.encodeWithTag(writer, 7, value.codec_type);
      VideoDefinition.ADAPTER.encodeWithTag(writer, 8, value.video_definition);
      // Unknown fields are written last, after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Video decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.video_id(ProtoAdapter.STRING.decode(reader)); break;
          // Appends rather than replaces, so repeated tag 2 entries accumulate into the builder's
          // initially empty list.
          case 2: builder.play_url_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.duration(ProtoAdapter.FLOAT.decode(reader)); break;
          case 6: builder.cover_img_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.codec_type(CodecType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number that CodecType.ADAPTER cannot map throws instead of returning a constant;
              // the raw number is saved as a varint unknown field under the same tag so
              // re-encoding keeps it, while codec_type stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: {
            try {
              builder.video_definition(VideoDefinition.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same handling as tag 7: wire value 9, for example, has no constant, so
              // video_definition remains VideoDefinitionUnknown and tag 8 with value 9 is kept as
              // unknown data.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are read so the reader moves past them, and their bytes end up in
            // the unknown fields collected after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Fields absent from the input keep the Builder defaults, so a decoded message with no tag 3
      // has width 0, not null.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Video redact(Video value) {
      // No field is marked redacted, so only the unknown fields are dropped and every known value
      // is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart used by callers, newBuilder and decode; its public fields may be set
   * directly or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<Video, Builder> {
    public String video_id;

    public List<String> play_url_list;

    public Integer width;

    public Integer height;

    public Float duration;

    public String cover_img_url;

    public CodecType codec_type;

    public VideoDefinition video_definition;

    public Builder() {
      video_id = DEFAULT_VIDEO_ID;
      width = DEFAULT_WIDTH;
      height = DEFAULT_HEIGHT;
      duration = DEFAULT_DURATION;
      cover_img_url = DEFAULT_COVER_IMG_URL;
      codec_type = DEFAULT_CODEC_TYPE;
      video_definition = DEFAULT_VIDEO_DEFINITION;
      // The list starts empty and mutable so decode can add to it element by element.
      play_url_list = Internal.newMutableList();
    }

    public Builder video_id(String video_id) {
      this.video_id = video_id;
      return this;
    }

    public Builder play_url_list(List<String> play_url_list) {
      // Rejects a list holding null elements before storing it; the list itself is kept as given
      // until build makes the immutable copy.
      Internal.checkElementsNotNull(play_url_list);
      this.play_url_list = play_url_list;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder duration(Float duration) {
      this.duration = duration;
      return this;
    }

    public Builder cover_img_url(String cover_img_url) {
      this.cover_img_url = cover_img_url;
      return this;
    }

    public Builder codec_type(CodecType codec_type) {
      this.codec_type = codec_type;
      return this;
    }

    public Builder video_definition(VideoDefinition video_definition) {
      this.video_definition = video_definition;
      return this;
    }

    @Override
    public Video build() {
      // buildUnknownFields gathers the unknown data added through addUnknownField or
      // addUnknownFields.
      return new Video(video_id, play_url_list, width, height, duration, cover_img_url, codec_type, video_definition, super.buildUnknownFields());
    }
  }
}
