/*
 * Pairs a room_id string with raw image bytes as protobuf tags 1 and 2, and can cross Android
 * Parcels. Instances are immutable: to change one, copy it into a Builder through newBuilder and
 * call build(). The nested adapter writes room_id, then img, then any preserved unknown bytes.
 * Decoding starts from a Builder, so missing fields become the empty string and empty bytes rather
 * than null.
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

public final class UploadMarkImgRequest extends AndroidMessage<UploadMarkImgRequest, UploadMarkImgRequest.Builder> {
  public static final ProtoAdapter<UploadMarkImgRequest> ADAPTER = new ProtoAdapter_UploadMarkImgRequest();

  public static final Parcelable.Creator<UploadMarkImgRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Because the default is empty bytes, a request decoded without tag 2 has an img of size 0, not
   * null.
   */
  public static final ByteString DEFAULT_IMG = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString img;

  public UploadMarkImgRequest(String room_id, ByteString img) {
    this(room_id, img, ByteString.EMPTY);
  }

  public UploadMarkImgRequest(String room_id, ByteString img, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // No copy is taken. An okio ByteString is immutable, so the image bytes cannot change under
    // this message.
    this.img = img;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.img = img;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadMarkImgRequest)) return false;
    UploadMarkImgRequest o = (UploadMarkImgRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(img, o.img);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (img != null ? img.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (img != null) builder.append(", img=").append(img);
    return builder.replace(0, 2, "UploadMarkImgRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadMarkImgRequest, Builder> {
    public String room_id;

    public ByteString img;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      img = DEFAULT_IMG;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder img(ByteString img) {
      this.img = img;
      return this;
    }

    @Override
    public UploadMarkImgRequest build() {
      return new UploadMarkImgRequest(room_id, img, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadMarkImgRequest extends ProtoAdapter<UploadMarkImgRequest> {
    public ProtoAdapter_UploadMarkImgRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadMarkImgRequest.class);
    }

    @Override
    public int encodedSize(UploadMarkImgRequest value) {
      // The bytes field costs one tag byte, a varint length and the payload. For example, a
      // 300-byte image needs a two-byte length, so tag 2 adds 1 + 2 + 300 = 303 bytes, while a
      // null img adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.img)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadMarkImgRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.img);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadMarkImgRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // BYTES.decode reads exactly the length-prefixed payload. A repeated tag 2 replaces the
          // earlier image.
          case 2: builder.img(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UploadMarkImgRequest redact(UploadMarkImgRequest value) {
      // Both room_id and the image bytes are kept, and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
