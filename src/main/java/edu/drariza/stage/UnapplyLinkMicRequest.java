/*
 * Immutable protobuf request carrying a room id (tag 1) and a link-mic id (tag 2) as strings.
 * Callers build it through Builder, whose fields start as empty strings, or through the
 * constructors, which take nulls as well. The nested adapter is the only serialiser. Its decode
 * fills a Builder and keeps unrecognised tags as unknownFields, and its encode writes the known
 * tags and then those bytes, so a decode-encode round trip preserves them. CREATOR wraps the same
 * adapter for Android Parcel transport.
 */
package edu.drariza.stage;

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

public final class UnapplyLinkMicRequest extends AndroidMessage<UnapplyLinkMicRequest, UnapplyLinkMicRequest.Builder> {
  /**
   * Static fields initialise top to bottom, so this adapter exists before CREATOR is built from
   * it.
   */
  public static final ProtoAdapter<UnapplyLinkMicRequest> ADAPTER = new ProtoAdapter_UnapplyLinkMicRequest();

  public static final Parcelable.Creator<UnapplyLinkMicRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * Only a null value is left out of the encoding; an empty string is still written with its tag.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_mic_id;

  public UnapplyLinkMicRequest(String room_id, String link_mic_id) {
    this(room_id, link_mic_id, ByteString.EMPTY);
  }

  /**
   * Values are stored exactly as passed, with no defaults applied; unknownFields keeps bytes of
   * tags this class does not define.
   */
  public UnapplyLinkMicRequest(String room_id, String link_mic_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
  }

  /**
   * Includes the unknown bytes, so an unchanged rebuild equals and encodes the same as this
   * instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality covers the unknown bytes as well, so identical ids with different unrecognised data
   * compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UnapplyLinkMicRequest)) return false;
    UnapplyLinkMicRequest o = (UnapplyLinkMicRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id);
  }

  /**
   * Cached in the inherited hashCode field with 0 as the unset marker, so a real 0 hash is
   * recomputed every call; null fields add 0 before the next multiply by 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Appends ", name=value" per non-null field, then overwrites the leading ", " with the prefix;
   * room_id "r" and link_mic_id "m" gives "UnapplyLinkMicRequest{room_id=r, link_mic_id=m}", and
   * two nulls give "UnapplyLinkMicRequest{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    return builder.replace(0, 2, "UnapplyLinkMicRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UnapplyLinkMicRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    /**
     * Starting at "" instead of null means a request built with no setters is encoded with both
     * tags present and empty.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      link_mic_id = DEFAULT_LINK_MIC_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    @Override
    public UnapplyLinkMicRequest build() {
      return new UnapplyLinkMicRequest(room_id, link_mic_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UnapplyLinkMicRequest extends ProtoAdapter<UnapplyLinkMicRequest> {
    public ProtoAdapter_UnapplyLinkMicRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UnapplyLinkMicRequest.class);
    }

    @Override
    public int encodedSize(UnapplyLinkMicRequest value) {
      // One tag byte, a varint length, then the UTF-8 bytes per present field; two empty ids cost
      // 2 + 2 = 4 bytes, plus the unknown bytes' length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnapplyLinkMicRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnapplyLinkMicRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Drops only the unknown bytes; both ids are kept since neither is marked redacted.
     */
    @Override
    public UnapplyLinkMicRequest redact(UnapplyLinkMicRequest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
