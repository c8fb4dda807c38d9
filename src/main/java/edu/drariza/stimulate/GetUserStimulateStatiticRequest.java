/*
 * Wraps one room id string as a protobuf message that can also travel in an Android Parcel.
 * Callers create it through the constructors or the Builder. The nested adapter writes room_id as
 * field 1 and reads it back into a fresh Builder. Any tags it does not recognise are kept as raw
 * unknown bytes, so they survive a decode and re-encode.
 */
package edu.drariza.stimulate;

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

public final class GetUserStimulateStatiticRequest extends AndroidMessage<GetUserStimulateStatiticRequest, GetUserStimulateStatiticRequest.Builder> {
  /**
   * ADAPTER must be declared before CREATOR, because CREATOR is built from it and static fields
   * initialise in order.
   */
  public static final ProtoAdapter<GetUserStimulateStatiticRequest> ADAPTER = new ProtoAdapter_GetUserStimulateStatiticRequest();

  public static final Parcelable.Creator<GetUserStimulateStatiticRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  public GetUserStimulateStatiticRequest(String room_id) {
    this(room_id, ByteString.EMPTY);
  }

  public GetUserStimulateStatiticRequest(String room_id, ByteString unknownFields) {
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
    if (!(other instanceof GetUserStimulateStatiticRequest)) return false;
    GetUserStimulateStatiticRequest o = (GetUserStimulateStatiticRequest) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(room_id, o.room_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means "not yet computed". A
    // message whose real hash is 0 is simply recomputed on each call.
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
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps that first
    // separator for the class name. So room_id "r1" prints as
    // GetUserStimulateStatiticRequest{room_id=r1}, and a null room_id prints as
    // GetUserStimulateStatiticRequest{}.
    if (room_id != null) builder.append(", room_id=").append(room_id);
    return builder.replace(0, 2, "GetUserStimulateStatiticRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserStimulateStatiticRequest, Builder> {
    public String room_id;

    public Builder() {
      // Defaults to "", so a decoded message with no field 1 holds an empty string, while the
      // constructors store a null as given.
      room_id = "";
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public GetUserStimulateStatiticRequest build() {
      return new GetUserStimulateStatiticRequest(room_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserStimulateStatiticRequest extends ProtoAdapter<GetUserStimulateStatiticRequest> {
    public ProtoAdapter_GetUserStimulateStatiticRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserStimulateStatiticRequest.class);
    }

    @Override
    public int encodedSize(GetUserStimulateStatiticRequest value) {
      // Must count exactly the bytes encode writes, because an enclosing length-delimited field
      // uses this size as its prefix. For example, room_id "ab" takes one key byte, one length
      // byte and two data bytes, 4 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserStimulateStatiticRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserStimulateStatiticRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Every tag other than 1 goes to
      // readUnknownField and is gathered again through the token at endMessageAndGetUnknownFields.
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
    public GetUserStimulateStatiticRequest redact(GetUserStimulateStatiticRequest value) {
      // There are no redacted fields here, so redaction only drops the unknown fields and keeps
      // room_id.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
