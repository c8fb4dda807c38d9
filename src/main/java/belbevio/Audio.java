/*
 * Defines an immutable Wire protobuf message with a name string (tag 1), a repeated string list
 * (tag 2) and a float (tag 3), keeping unrecognized bytes as unknown fields. Builder starts from
 * an empty name, an empty mutable list and 0, and build passes these to the constructor, which
 * freezes the list. The adapter encodes in tag order followed by the unknown bytes. While decoding
 * it appends each tag-2 value to the builder's list instead of replacing it.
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

public final class Audio extends Message<Audio, Audio.Builder> {
  /**
   * The single adapter passed to every instance; parse bytes with ADAPTER.decode.
   */
  public static final ProtoAdapter<Audio> ADAPTER = new ProtoAdapter_Audio();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_AUDIO_NAME = "";

  /**
   * Boxed so that a null duration can mean an absent field, which the encoder then skips.
   */
  public static final Float DEFAULT_DURATION = 0F;

  /**
   * 音频名称
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audio_name;

  /**
   * 音频url地址
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> play_url;

  /**
   * 音频时长
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float duration;

  public Audio(String audio_name, List<String> play_url, Float duration) {
    this(audio_name, play_url, duration, ByteString.EMPTY);
  }

  public Audio(String audio_name, List<String> play_url, Float duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.audio_name = audio_name;
    // immutableCopyOf rejects a null list, so play_url is never null on an instance; equals,
    // hashCode and the encoder rely on this and do not check for null.
    this.play_url = Internal.immutableCopyOf("play_url", play_url);
    this.duration = duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.audio_name = audio_name;
    // The builder gets its own mutable copy, so adding to builder.play_url cannot touch this
    // message's frozen list.
    builder.play_url = Internal.copyOf(play_url);
    builder.duration = duration;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Audio)) return false;
    Audio o = (Audio) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_name, o.audio_name)
        && play_url.equals(o.play_url)
        && Internal.equals(duration, o.duration);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (audio_name != null ? audio_name.hashCode() : 0);
      result = result * 37 + play_url.hashCode();
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (audio_name != null) builder.append(", audio_name=").append(audio_name);
    // An empty list is left out of the text in the same way a null scalar is.
    if (play_url != null && !play_url.isEmpty()) builder.append(", play_url=").append(play_url);
    if (duration != null) builder.append(", duration=").append(duration);
    return builder.replace(0, 2, "Audio{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Audio, Builder> {
    public String audio_name;

    public List<String> play_url;

    public Float duration;

    public Builder() {
      audio_name = DEFAULT_AUDIO_NAME;
      // A mutable list is needed because decode adds to it directly instead of going through the
      // setter.
      play_url = Internal.newMutableList();
      duration = DEFAULT_DURATION;
    }

    public Builder audio_name(String audio_name) {
      this.audio_name = audio_name;
      return this;
    }

    public Builder play_url(List<String> play_url) {
      // Null elements are rejected here, but the list itself is stored as given; it is only copied
      // when build runs the constructor.
      Internal.checkElementsNotNull(play_url);
      this.play_url = play_url;
      return this;
    }

    public Builder duration(Float duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public Audio build() {
      return new Audio(audio_name, play_url, duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Audio extends ProtoAdapter<Audio> {
    public ProtoAdapter_Audio() {
      super(FieldEncoding.LENGTH_DELIMITED, Audio.class);
    }

    @Override
    public int encodedSize(Audio value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.audio_name)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.play_url)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.duration)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Audio value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.audio_name);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.play_url);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.duration);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Audio decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.audio_name(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 2 adds one entry, so the list keeps the wire order; a setter
          // call here would drop earlier values.
          case 2: builder.play_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.duration(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Audio redact(Audio value) {
      // Nothing is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
