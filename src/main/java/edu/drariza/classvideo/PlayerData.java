/*
 * Holds one snapshot of a media player's state as an immutable Wire protobuf message that can also
 * travel through an Android Parcel. The nested adapter writes the six fields under tags 1 to 6 and
 * reads them back through a Builder. Tags it does not recognise are kept as raw bytes and written
 * out again on encode. Decoded messages get the Builder's defaults for tags that never appear,
 * whereas the public constructors store whatever they are given, including null.
 */
package edu.drariza.classvideo;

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

public final class PlayerData extends AndroidMessage<PlayerData, PlayerData.Builder> {
  /**
   * ADAPTER must stay declared above CREATOR: static fields initialise in source order, and
   * newCreator reads ADAPTER at that moment, so swapping them would hand it null.
   */
  public static final ProtoAdapter<PlayerData> ADAPTER = new ProtoAdapter_PlayerData();

  public static final Parcelable.Creator<PlayerData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults reach a message only through the Builder, so bytes lacking tag 1, for example,
   * decode to MediaType_Unknown rather than null.
   */
  public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaType_Unknown;

  public static final MediaStatus DEFAULT_MEDIA_STATUS = MediaStatus.Status_Unknown;

  public static final String DEFAULT_IDENTIFIER = "";

  public static final Long DEFAULT_PLAY_PROGRESS = 0L;

  public static final String DEFAULT_RESOURCE_NAME = "";

  public static final String DEFAULT_MEDIA_ID = "";

  /**
   * 媒体类型
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.classvideo.MediaType#ADAPTER"
  )
  public final MediaType media_type;

  /**
   * 媒体状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.classvideo.MediaStatus#ADAPTER"
  )
  public final MediaStatus media_status;

  /**
   * 媒体标识
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String identifier;

  /**
   * 媒体播放进度
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long play_progress;

  /**
   * 媒体名称
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String resource_name;

  /**
   * 媒体ID
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String media_id;

  public PlayerData(MediaType media_type, MediaStatus media_status, String identifier, Long play_progress, String resource_name, String media_id) {
    this(media_type, media_status, identifier, play_progress, resource_name, media_id, ByteString.EMPTY);
  }

  public PlayerData(MediaType media_type, MediaStatus media_status, String identifier, Long play_progress, String resource_name, String media_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.media_type = media_type;
    this.media_status = media_status;
    this.identifier = identifier;
    this.play_progress = play_progress;
    this.resource_name = resource_name;
    this.media_id = media_id;
  }

  /**
   * Unknown fields are copied too, so newBuilder().build() equals this message; redact depends on
   * this copy before it clears them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.media_type = media_type;
    builder.media_status = media_status;
    builder.identifier = identifier;
    builder.play_progress = play_progress;
    builder.resource_name = resource_name;
    builder.media_id = media_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerData)) return false;
    PlayerData o = (PlayerData) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(media_type, o.media_type)
        && Internal.equals(media_status, o.media_status)
        && Internal.equals(identifier, o.identifier)
        && Internal.equals(play_progress, o.play_progress)
        && Internal.equals(resource_name, o.resource_name)
        && Internal.equals(media_id, o.media_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 simply recomputes it on each call; with all six fields null the
    // result is unknownFields().hashCode() times 37 six times, wrapping on int overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
      result = result * 37 + (media_status != null ? media_status.hashCode() : 0);
      result = result * 37 + (identifier != null ? identifier.hashCode() : 0);
      result = result * 37 + (play_progress != null ? play_progress.hashCode() : 0);
      result = result * 37 + (resource_name != null ? resource_name.hashCode() : 0);
      result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (media_type != null) builder.append(", media_type=").append(media_type);
    if (media_status != null) builder.append(", media_status=").append(media_status);
    if (identifier != null) builder.append(", identifier=").append(identifier);
    if (play_progress != null) builder.append(", play_progress=").append(play_progress);
    if (resource_name != null) builder.append(", resource_name=").append(resource_name);
    if (media_id != null) builder.append(", media_id=").append(media_id);
    // Every present field was appended with a leading comma and space, and replacing those first
    // two characters produces the header: identifier "a" alone gives "PlayerData{identifier=a}",
    // and with every field null replace clamps its end index on the empty builder, giving
    // "PlayerData{}".
    return builder.replace(0, 2, "PlayerData{").append('}').toString();
  }

  private static final class ProtoAdapter_PlayerData extends ProtoAdapter<PlayerData> {
    ProtoAdapter_PlayerData() {
      // LENGTH_DELIMITED is the wire type used when this message is embedded as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, PlayerData.class);
    }

    @Override
    public int encodedSize(PlayerData value) {
      // The total is every tagged field's size plus the raw unknown bytes, and it has to match
      // exactly what encode writes.
      return MediaType.ADAPTER.encodedSizeWithTag(1, value.media_type)
          + MediaStatus.ADAPTER.encodedSizeWithTag(2, value.media_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.identifier)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.play_progress)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.resource_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.media_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PlayerData value) throws IOException {
      MediaType.ADAPTER.encodeWithTag(writer, 1, value.media_type);
      MediaStatus.ADAPTER.encodeWithTag(writer, 2, value.media_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.identifier);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.play_progress);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.resource_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.media_id);
      // Unknown bytes kept from decoding are appended unchanged after the known fields, so data
      // this code cannot interpret survives a decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PlayerData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below, which closes this message and
      // hands back the unknown fields gathered inside it.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.media_type(MediaType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number the enum adapter cannot map is kept as a varint unknown field under the
              // same tag, so a later encode still writes it, while media_type keeps the builder's
              // default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.media_status(MediaStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag calls the setter again and overwrites, so the last occurrence wins.
          case 3: builder.identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.play_progress(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.resource_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.media_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 6 are consumed here so reading can continue, and the reader
            // retains them for the unknown-field bytes collected after the loop.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PlayerData redact(PlayerData value) {
      // No field is marked for redaction, so redacting only strips unknown fields and keeps all
      // six known values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and mutable; the setters assign and return this for chaining, and build()
   * checks neither nulls nor ranges.
   */
  public static final class Builder extends Message.Builder<PlayerData, Builder> {
    public MediaType media_type;

    public MediaStatus media_status;

    public String identifier;

    public Long play_progress;

    public String resource_name;

    public String media_id;

    public Builder() {
      media_type = DEFAULT_MEDIA_TYPE;
      media_status = DEFAULT_MEDIA_STATUS;
      identifier = DEFAULT_IDENTIFIER;
      play_progress = DEFAULT_PLAY_PROGRESS;
      resource_name = DEFAULT_RESOURCE_NAME;
      media_id = DEFAULT_MEDIA_ID;
    }

    /**
     * 媒体类型
     */
    public Builder media_type(MediaType media_type) {
      this.media_type = media_type;
      return this;
    }

    /**
     * 媒体状态
     */
    public Builder media_status(MediaStatus media_status) {
      this.media_status = media_status;
      return this;
    }

    /**
     * 媒体标识
     */
    public Builder identifier(String identifier) {
      this.identifier = identifier;
      return this;
    }

    /**
     * 媒体播放进度
     */
    public Builder play_progress(Long play_progress) {
      this.play_progress = play_progress;
      return this;
    }

    /**
     * 媒体名称
     */
    public Builder resource_name(String resource_name) {
      this.resource_name = resource_name;
      return this;
    }

    /**
     * 媒体ID
     */
    public Builder media_id(String media_id) {
      this.media_id = media_id;
      return this;
    }

    @Override
    public PlayerData build() {
      // buildUnknownFields gathers whatever was added through addUnknownField or addUnknownFields,
      // whether by decode or by newBuilder's copy.
      return new PlayerData(media_type, media_status, identifier, play_progress, resource_name, media_id, super.buildUnknownFields());
    }
  }
}
