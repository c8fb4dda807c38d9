/*
 * Immutable protobuf message carrying a room id string under tag 1 and a Boolean enable flag under
 * tag 2, together with its Wire adapter and Android Parcelable creator. The Builder gathers
 * values, and build() passes them with any unknown fields to the full constructor. The adapter
 * decodes into a Builder and encodes the fields in tag order, followed by the retained unknown
 * bytes.
 */
package edu.drariza.user;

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

public final class UpdateMicrophoneAuthRequest extends AndroidMessage<UpdateMicrophoneAuthRequest, UpdateMicrophoneAuthRequest.Builder> {
  public static final ProtoAdapter<UpdateMicrophoneAuthRequest> ADAPTER = new ProtoAdapter_UpdateMicrophoneAuthRequest();

  /**
   * Static fields initialise in textual order, so ADAPTER is already set when it is passed here;
   * moving CREATOR above ADAPTER would hand newCreator a null.
   */
  public static final Parcelable.Creator<UpdateMicrophoneAuthRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * Boxed so that null stays possible; since decode starts from these defaults, a message without
   * tag 2 reads back with enable false, not null.
   */
  public static final Boolean DEFAULT_ENABLE = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable;

  public UpdateMicrophoneAuthRequest(String room_id, Boolean enable) {
    this(room_id, enable, ByteString.EMPTY);
  }

  public UpdateMicrophoneAuthRequest(String room_id, Boolean enable, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.enable = enable;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.enable = enable;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateMicrophoneAuthRequest)) return false;
    UpdateMicrophoneAuthRequest o = (UpdateMicrophoneAuthRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(enable, o.enable);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // step multiplies by 37 and adds the next hash: with unknown-field hash u, room_id hash r and
    // enable hash e, the result is (u*37+r)*37+e. A null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (enable != null ? enable.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (enable != null) builder.append(", enable=").append(enable);
    // Each appended part begins with ", ", and replace(0, 2, ...) swaps that first separator for
    // the class name, giving e.g. "UpdateMicrophoneAuthRequest{room_id=r1, enable=true}". With
    // both fields null the builder is empty, the end index is clamped to 0, and the result is
    // "UpdateMicrophoneAuthRequest{}".
    return builder.replace(0, 2, "UpdateMicrophoneAuthRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateMicrophoneAuthRequest, Builder> {
    public String room_id;

    public Boolean enable;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      enable = DEFAULT_ENABLE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder enable(Boolean enable) {
      this.enable = enable;
      return this;
    }

    @Override
    public UpdateMicrophoneAuthRequest build() {
      return new UpdateMicrophoneAuthRequest(room_id, enable, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateMicrophoneAuthRequest extends ProtoAdapter<UpdateMicrophoneAuthRequest> {
    public ProtoAdapter_UpdateMicrophoneAuthRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateMicrophoneAuthRequest.class);
    }

    @Override
    public int encodedSize(UpdateMicrophoneAuthRequest value) {
      // Each term covers its tag and value, and a null field adds 0; the total must equal what
      // encode writes, since callers size buffers and length prefixes from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateMicrophoneAuthRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateMicrophoneAuthRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Setters replace the earlier value, so if tag 2 appears twice the last occurrence wins.
          case 2: builder.enable(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateMicrophoneAuthRequest redact(UpdateMicrophoneAuthRequest value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
