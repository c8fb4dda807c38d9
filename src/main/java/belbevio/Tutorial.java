/*
 * Describes one tutorial as an immutable protobuf message: string id and name, a MediaType,
 * optional nested PDF, Video and Audio messages, an int64 update time and an int32 size.
 * ProtoAdapter_Tutorial.decode fills a Builder per tag and calls build. encode writes tags 1 to 8
 * in order followed by any unknown bytes, and encodedSize must agree with it. newBuilder and build
 * move values between the immutable form and the mutable Builder, and redact recurses into the
 * three nested messages through their own adapters.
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

public final class Tutorial extends Message<Tutorial, Tutorial.Builder> {
  public static final ProtoAdapter<Tutorial> ADAPTER = new ProtoAdapter_Tutorial();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder; the public constructors keep whatever they get,
   * including null.
   */
  public static final String DEFAULT_TUTORIAL_ID = "";

  public static final String DEFAULT_TUTORIAL_NAME = "";

  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaTypeUnknown;

  public static final Long DEFAULT_UPDATE_TIME = 0L;

  public static final Integer DEFAULT_SIZE = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String tutorial_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String tutorial_name;

  @WireField(
      adapter = "belbevio.MediaType#ADAPTER",
      tag = 3
  )
  public final MediaType media_type;

  /**
   * A nested message with its own adapter: decode reads it as a length-delimited sub-message, and
   * redact recurses into it.
   */
  @WireField(
      adapter = "belbevio.PDF#ADAPTER",
      tag = 4
  )
  public final PDF pdf;

  @WireField(
      adapter = "belbevio.Video#ADAPTER",
      tag = 5
  )
  public final Video video;

  @WireField(
      adapter = "belbevio.Audio#ADAPTER",
      tag = 6
  )
  public final Audio audio;

  /**
   * Encoded as a plain int64 varint, so a negative value costs ten bytes on the wire.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public final Long update_time;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer size;

  /**
   * Starts with empty unknown fields, so it equals a decoded copy only if that decode found no
   * unrecognized tags.
   */
  public Tutorial(String tutorial_id, String tutorial_name, MediaType media_type, PDF pdf,
      Video video, Audio audio, Long update_time, Integer size) {
    this(tutorial_id, tutorial_name, media_type, pdf, video, audio, update_time, size, ByteString.EMPTY);
  }

  public Tutorial(String tutorial_id, String tutorial_name, MediaType media_type, PDF pdf,
      Video video, Audio audio, Long update_time, Integer size, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tutorial_id = tutorial_id;
    this.tutorial_name = tutorial_name;
    this.media_type = media_type;
    this.pdf = pdf;
    this.video = video;
    this.audio = audio;
    this.update_time = update_time;
    this.size = size;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tutorial_id = tutorial_id;
    builder.tutorial_name = tutorial_name;
    builder.media_type = media_type;
    builder.pdf = pdf;
    builder.video = video;
    builder.audio = audio;
    builder.update_time = update_time;
    builder.size = size;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tutorial)) return false;
    Tutorial o = (Tutorial) other;
    // Compares unknown bytes first, then every field, using the nested messages' own equals for
    // pdf, video and audio; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tutorial_id, o.tutorial_id)
        && Internal.equals(tutorial_name, o.tutorial_name)
        && Internal.equals(media_type, o.media_type)
        && Internal.equals(pdf, o.pdf)
        && Internal.equals(video, o.video)
        && Internal.equals(audio, o.audio)
        && Internal.equals(update_time, o.update_time)
        && Internal.equals(size, o.size);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; a computed 0 cannot be told apart from "not cached"
    // and is recomputed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tutorial_id != null ? tutorial_id.hashCode() : 0);
      result = result * 37 + (tutorial_name != null ? tutorial_name.hashCode() : 0);
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      result = result * 37 + (pdf != null ? pdf.hashCode() : 0);
      result = result * 37 + (video != null ? video.hashCode() : 0);
      result = result * 37 + (audio != null ? audio.hashCode() : 0);
      result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tutorial_id != null) builder.append(", tutorial_id=").append(tutorial_id);
    if (tutorial_name != null) builder.append(", tutorial_name=").append(tutorial_name);
    if (media_type != null) builder.append(", media_type=").append(media_type);
    if (pdf != null) builder.append(", pdf=").append(pdf);
    if (video != null) builder.append(", video=").append(video);
    if (audio != null) builder.append(", audio=").append(audio);
    if (update_time != null) builder.append(", update_time=").append(update_time);
    if (size != null) builder.append(", size=").append(size);
    // Replaces the leading ", " of the first present field with the opening, e.g. a tutorial with
    // only id a1 and size 0 prints "Tutorial{tutorial_id=a1, size=0}".
    return builder.replace(0, 2, "Tutorial{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Tutorial, Builder> {
    public String tutorial_id;

    public String tutorial_name;

    public MediaType media_type;

    public PDF pdf;

    public Video video;

    public Audio audio;

    public Long update_time;

    public Integer size;

    /**
     * pdf, video and audio are not set here and begin null. The other five start at their DEFAULT_
     * constants, so a decoded tutorial missing those tags reports empty strings, MediaTypeUnknown
     * and zeros.
     */
    public Builder() {
      tutorial_id = DEFAULT_TUTORIAL_ID;
      tutorial_name = DEFAULT_TUTORIAL_NAME;
      media_type = DEFAULT_MEDIA_TYPE;
      update_time = DEFAULT_UPDATE_TIME;
      size = DEFAULT_SIZE;
    }

    public Builder tutorial_id(String tutorial_id) {
      this.tutorial_id = tutorial_id;
      return this;
    }

    public Builder tutorial_name(String tutorial_name) {
      this.tutorial_name = tutorial_name;
      return this;
    }

    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    public Builder pdf(PDF pdf) {
      this.pdf = pdf;
      return this;
    }

    public Builder video(Video video) {
      this.video = video;
      return this;
    }

    public Builder audio(Audio audio) {
      this.audio = audio;
      return this;
    }

    public Builder update_time(Long update_time) {
      this.update_time = update_time;
      return this;
    }

    public Builder size(Integer size) {
      this.size = size;
      return this;
    }

    @Override
    public Tutorial build() {
      // Unknown bytes gathered through addUnknownField and addUnknownFields are turned into a
      // ByteString here by buildUnknownFields.
      return new Tutorial(tutorial_id, tutorial_name, media_type, pdf, video, audio, update_time, size, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Tutorial extends ProtoAdapter<Tutorial> {
    public ProtoAdapter_Tutorial() {
      super(FieldEncoding.LENGTH_DELIMITED, Tutorial.class);
    }

    @Override
    public int encodedSize(Tutorial value) {
      // Must mirror encode field for field; a field added to one but not the other makes the
      // length prefix of any enclosing message wrong. Null fields add nothing, but non-null
      // defaults still cost a tag: size=0 takes one tag byte plus one varint byte, 2 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tutorial_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tutorial_name)
          + MediaType.ADAPTER.encodedSizeWithTag(3, value.media_type)
          + PDF.ADAPTER.encodedSizeWithTag(4, value.pdf)
          + Video.ADAPTER.encodedSizeWithTag(5, value.video)
          + Audio.ADAPTER.encodedSizeWithTag(6, value.audio)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.update_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.size)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tutorial value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tutorial_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tutorial_name);
      MediaType.ADAPTER.encodeWithTag(writer, 3, value.media_type);
      PDF.ADAPTER.encodeWithTag(writer, 4, value.pdf);
      Video.ADAPTER.encodeWithTag(writer, 5, value.video);
      Audio.ADAPTER.encodeWithTag(writer, 6, value.audio);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.update_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.size);
      // Unknown bytes are appended unchanged after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tutorial decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. Repeated tags overwrite, so the last occurrence of each
      // field wins, nested messages included.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tutorial_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tutorial_name(ProtoAdapter.STRING.decode(reader)); break;
          // A media_type number that MediaType cannot map raises EnumConstantNotFoundException.
          // Catching it stores the number as an unknown varint field on tag 3, so it is re-encoded
          // intact. media_type keeps whatever it held before: MediaTypeUnknown, unless an earlier
          // tag 3 set it.
          case 3: {
            try {
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.pdf(PDF.ADAPTER.decode(reader)); break;
          case 5: builder.video(Video.ADAPTER.decode(reader)); break;
          case 6: builder.audio(Audio.ADAPTER.decode(reader)); break;
          case 7: builder.update_time(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.size(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped here but buffered by the reader; endMessageAndGetUnknownFields below hands
            // them to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tutorial redact(Tutorial value) {
      Builder builder = value.newBuilder();
      // Each non-null nested message is redacted with its own adapter before rebuilding; null ones
      // stay null, and the scalar fields are kept as they are.
      if (builder.pdf != null) builder.pdf = PDF.ADAPTER.redact(builder.pdf);
      if (builder.video != null) builder.video = Video.ADAPTER.redact(builder.video);
      if (builder.audio != null) builder.audio = Audio.ADAPTER.redact(builder.audio);
      // Drops all unknown bytes, including any media_type number stored by the decode fallback.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
