/*
 * Wire-style protobuf message with one string field, room_id at tag 1, built from an immutable
 * value class, a mutable Builder and a private adapter that converts it to and from bytes.
 * Decoding runs through a fresh Builder, so a message with no tag 1 comes back with the Builder's
 * empty-string default rather than null. Tags the adapter does not know are kept as unknown fields
 * and written out again on encode. CREATOR is built on ADAPTER, so passing the message through a
 * Parcel uses the same byte form.
 */
package edu.drariza.playback;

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

public final class EnterPlaybackRequest extends AndroidMessage<EnterPlaybackRequest, EnterPlaybackRequest.Builder> {
  public static final ProtoAdapter<EnterPlaybackRequest> ADAPTER = new ProtoAdapter_EnterPlaybackRequest();

  public static final Parcelable.Creator<EnterPlaybackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Constructor with no unknown fields; room_id is stored as given, so null stays null here,
   * unlike the Builder path, which starts from an empty string.
   */
  public EnterPlaybackRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public EnterPlaybackRequest(String room_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnterPlaybackRequest)) return false;
    EnterPlaybackRequest o = (EnterPlaybackRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a value
    // that truly hashes to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Each printed field adds a leading ", " that replace(0, 2, ...) swaps for the class name;
    // room_id "a" gives EnterPlaybackRequest{room_id=a}, and with room_id null the empty buffer
    // becomes EnterPlaybackRequest{}.
    return builder.replace(0, 2, "EnterPlaybackRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnterPlaybackRequest, Builder> {
    public String room_id;

    public Builder() {
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public EnterPlaybackRequest build() {
      return new EnterPlaybackRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnterPlaybackRequest extends ProtoAdapter<EnterPlaybackRequest> {
    public ProtoAdapter_EnterPlaybackRequest() {
      // LENGTH_DELIMITED means that when this message is nested in another, its encodedSize is
      // written as the length prefix, so encodedSize and encode must cover the same fields.
      super(FieldEncoding.LENGTH_DELIMITED, EnterPlaybackRequest.class);
    }

    @Override
    public int encodedSize(EnterPlaybackRequest value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnterPlaybackRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnterPlaybackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites, so the last
      // room_id read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnterPlaybackRequest redact(EnterPlaybackRequest value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; room_id is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
