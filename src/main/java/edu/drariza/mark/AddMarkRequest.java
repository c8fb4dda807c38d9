/*
 * Immutable protobuf message holding a room id, an image URL and two int64 times under tags 1 to
 * 4, with a mutable Builder and a nested adapter that converts it to and from wire bytes. Values
 * reach the final fields through Builder setters and build(), or through ADAPTER.decode, which
 * fills a fresh Builder one tag at a time. ADAPTER.encode writes the fields back in tag order,
 * then any bytes it did not recognise. Those unknown bytes stay with every instance, so they
 * survive newBuilder(), parcelling and re-encoding, and they count in equals and hashCode.
 */
package edu.drariza.mark;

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

public final class AddMarkRequest extends AndroidMessage<AddMarkRequest, AddMarkRequest.Builder> {
  /**
   * Must stay above CREATOR: static fields initialise top to bottom, and newCreator would
   * otherwise receive a null adapter.
   */
  public static final ProtoAdapter<AddMarkRequest> ADAPTER = new ProtoAdapter_AddMarkRequest();

  /**
   * Parcels carry the protobuf bytes that ADAPTER encodes, so a parcel round trip also keeps the
   * unknown fields.
   */
  public static final Parcelable.Creator<AddMarkRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder() starts from these defaults, so a decoded message that lacks tag 1 or 2 gets ""
   * rather than null; only the public constructors can leave a field null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_IMG_URL = "";

  /**
   * Boxed so that the field can be null. The 0L default is still written, as two bytes under tag 3
   * (a one-byte key and a one-byte varint), because encode skips only null values.
   */
  public static final Long DEFAULT_MARK_TIME = 0L;

  public static final Long DEFAULT_PLAYBACK_RELATIVE_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String img_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long mark_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long playback_relative_time;

  public AddMarkRequest(String room_id, String img_url, Long mark_time,
      Long playback_relative_time) {
    this(room_id, img_url, mark_time, playback_relative_time, ByteString.EMPTY);
  }

  public AddMarkRequest(String room_id, String img_url, Long mark_time,
      Long playback_relative_time, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes that equals, hashCode, encoding and
    // parcelling later read.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.img_url = img_url;
    this.mark_time = mark_time;
    this.playback_relative_time = playback_relative_time;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field, nulls included, over the Builder() defaults, and copies the unknown
    // bytes, so newBuilder().build() equals the original.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.img_url = img_url;
    builder.mark_time = mark_time;
    builder.playback_relative_time = playback_relative_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddMarkRequest)) return false;
    AddMarkRequest o = (AddMarkRequest) other;
    // Unknown bytes are part of equality: two requests with the same four fields but different
    // unrecognised tags are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(img_url, o.img_url)
        && Internal.equals(mark_time, o.mark_time)
        && Internal.equals(playback_relative_time, o.playback_relative_time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on every call. The fold starts from the unknown bytes and then
    // takes tags 1 to 4 in order, each step result*37 plus the field's hash, with null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (img_url != null ? img_url.hashCode() : 0);
      result = result * 37 + (mark_time != null ? mark_time.hashCode() : 0);
      result = result * 37 + (playback_relative_time != null ? playback_relative_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (img_url != null) builder.append(", img_url=").append(img_url);
    if (mark_time != null) builder.append(", mark_time=").append(mark_time);
    if (playback_relative_time != null) builder.append(", playback_relative_time=").append(playback_relative_time);
    // Each present field is appended with a leading ", ", and replace swaps those first two
    // characters for the prefix. With room_id "r1", mark_time 5 and the rest null, ", room_id=r1,
    // mark_time=5" becomes "AddMarkRequest{room_id=r1, mark_time=5}". With every field null, the
    // empty buffer becomes "AddMarkRequest{}".
    return builder.replace(0, 2, "AddMarkRequest{").append('}').toString();
  }

  /**
   * Public fields and fluent setters accept any value, null included; build() passes them through
   * unchecked.
   */
  public static final class Builder extends Message.Builder<AddMarkRequest, Builder> {
    public String room_id;

    public String img_url;

    public Long mark_time;

    public Long playback_relative_time;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      img_url = DEFAULT_IMG_URL;
      mark_time = DEFAULT_MARK_TIME;
      playback_relative_time = DEFAULT_PLAYBACK_RELATIVE_TIME;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder img_url(String img_url) {
      this.img_url = img_url;
      return this;
    }

    public Builder mark_time(Long mark_time) {
      this.mark_time = mark_time;
      return this;
    }

    public Builder playback_relative_time(Long playback_relative_time) {
      this.playback_relative_time = playback_relative_time;
      return this;
    }

    @Override
    public AddMarkRequest build() {
      // Freezes the unknown bytes gathered by addUnknownFields alongside the four fields.
      return new AddMarkRequest(room_id, img_url, mark_time, playback_relative_time,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddMarkRequest extends ProtoAdapter<AddMarkRequest> {
    public ProtoAdapter_AddMarkRequest() {
      // LENGTH_DELIMITED means that, inside an enclosing message, this type is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, AddMarkRequest.class);
    }

    @Override
    public int encodedSize(AddMarkRequest value) {
      // Must equal exactly what encode writes, because an enclosing message writes this number as
      // the length prefix. Null fields add 0. Example: room_id "abc" costs 5 bytes, made of a
      // one-byte key, a one-byte length and three bytes of text.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.img_url)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.mark_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.playback_relative_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddMarkRequest value) throws IOException {
      // Fields are written in tag order and the unknown bytes last, so a re-encoded message may
      // order its tags differently from the input it was decoded from.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.img_url);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.mark_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.playback_relative_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddMarkRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice calls its setter
      // twice, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.img_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.mark_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.playback_relative_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The skipped field's bytes are kept by the reader; endMessageAndGetUnknownFields
            // returns them after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AddMarkRequest redact(AddMarkRequest value) {
      // Redaction only drops the unknown bytes. No field is marked for redaction, so all four
      // values stay visible.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
