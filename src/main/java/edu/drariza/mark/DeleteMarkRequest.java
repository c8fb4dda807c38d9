/*
 * Protobuf request that names a room and a mark by string ids under tags 1 and 2, with a Builder
 * and a wire adapter. Builder setters or ADAPTER.decode fill the two ids, and build() freezes them
 * together with any unrecognised bytes. ADAPTER.encode writes tag 1, then tag 2, then those bytes.
 * Decoded ids default to "" when absent, while the constructors accept null, which encode omits.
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

public final class DeleteMarkRequest extends AndroidMessage<DeleteMarkRequest, DeleteMarkRequest.Builder> {
  /**
   * Must precede CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<DeleteMarkRequest> ADAPTER = new ProtoAdapter_DeleteMarkRequest();

  public static final Parcelable.Creator<DeleteMarkRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_MARK_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mark_id;

  public DeleteMarkRequest(String room_id, String mark_id) {
    this(room_id, mark_id, ByteString.EMPTY);
  }

  /**
   * Either id may be null; encodedSize and encode skip a null id, and toString leaves it out.
   */
  public DeleteMarkRequest(String room_id, String mark_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.mark_id = mark_id;
  }

  @Override
  public Builder newBuilder() {
    // Carries over the unknown bytes as well, so a rebuilt request equals the one it came from.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.mark_id = mark_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeleteMarkRequest)) return false;
    DeleteMarkRequest o = (DeleteMarkRequest) other;
    // Requests with equal ids but different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(mark_id, o.mark_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not computed; the unknown bytes are folded in
    // first, then room_id and mark_id, each as result*37 plus the field's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (mark_id != null ? mark_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (mark_id != null) builder.append(", mark_id=").append(mark_id);
    // Drops the leading ", " of the first present id. mark_id "m" alone gives
    // "DeleteMarkRequest{mark_id=m}", and two null ids give "DeleteMarkRequest{}".
    return builder.replace(0, 2, "DeleteMarkRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeleteMarkRequest, Builder> {
    public String room_id;

    public String mark_id;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      mark_id = DEFAULT_MARK_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder mark_id(String mark_id) {
      this.mark_id = mark_id;
      return this;
    }

    @Override
    public DeleteMarkRequest build() {
      // Unknown bytes added to the Builder are frozen into the new request here.
      return new DeleteMarkRequest(room_id, mark_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeleteMarkRequest extends ProtoAdapter<DeleteMarkRequest> {
    public ProtoAdapter_DeleteMarkRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteMarkRequest.class);
    }

    @Override
    public int encodedSize(DeleteMarkRequest value) {
      // Must match encode byte for byte, because an enclosing writer relies on it for length
      // prefixes. Example: room_id "r7" costs 4 bytes, made of a key byte, a length byte and two
      // bytes of text.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.mark_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteMarkRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.mark_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteMarkRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1; a repeated tag overwrites the earlier id.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.mark_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and attached after the loop by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeleteMarkRequest redact(DeleteMarkRequest value) {
      // Only the unknown bytes are removed; both ids remain as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
