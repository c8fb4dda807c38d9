/*
 * Carries a request of two identifier strings and a push_success flag, encoded as protobuf under
 * tags 1 to 3. Instances are immutable. The Builder starts every field at its DEFAULT_ value,
 * decode overwrites only the tags that arrive, and build snapshots the Builder together with the
 * collected unknown bytes. The private adapter is the single codec: encodedSize and encode walk
 * the fields in the same tag order, and CREATOR sends Android parcels through it.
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

public final class UpdateUpMicStateRequest extends AndroidMessage<UpdateUpMicStateRequest, UpdateUpMicStateRequest.Builder> {
  public static final ProtoAdapter<UpdateUpMicStateRequest> ADAPTER = new ProtoAdapter_UpdateUpMicStateRequest();

  /**
   * This relies on ADAPTER already being assigned on the line above, since static fields
   * initialise top to bottom.
   */
  public static final Parcelable.Creator<UpdateUpMicStateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_LINK_MIC_ID = "";

  /**
   * The flag is a boxed Boolean, so a request built through the constructor can carry null;
   * equals, hashCode and toString all accept that.
   */
  public static final Boolean DEFAULT_PUSH_SUCCESS = false;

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean push_success;

  public UpdateUpMicStateRequest(String room_id, String link_mic_id, Boolean push_success) {
    this(room_id, link_mic_id, push_success, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags outside 1 to 3. The shorter constructor passes
   * ByteString.EMPTY when there are none.
   */
  public UpdateUpMicStateRequest(String room_id, String link_mic_id, Boolean push_success,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.link_mic_id = link_mic_id;
    this.push_success = push_success;
  }

  @Override
  public Builder newBuilder() {
    // This copies the three fields and the unknown bytes into a fresh Builder, so calling build()
    // on an unmodified copy yields a request equal to this one.
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.link_mic_id = link_mic_id;
    builder.push_success = push_success;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateUpMicStateRequest)) return false;
    UpdateUpMicStateRequest o = (UpdateUpMicStateRequest) other;
    // Internal.equals treats two nulls as equal, so a request whose room_id is null matches only
    // another null room_id, not the empty string.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(link_mic_id, o.link_mic_id)
        && Internal.equals(push_success, o.push_success);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each field folds in as result*37 plus that field's hash, and overflow wraps silently. With
      // hashes 1 for the unknown bytes and 2, 3, 4 for the fields: ((1*37+2)*37+3)*37+4 = 53506.
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (link_mic_id != null ? link_mic_id.hashCode() : 0);
      result = result * 37 + (push_success != null ? push_success.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (link_mic_id != null) builder.append(", link_mic_id=").append(link_mic_id);
    // Null fields are left out entirely instead of being printed as null; push_success prints as
    // true or false.
    if (push_success != null) builder.append(", push_success=").append(push_success);
    return builder.replace(0, 2, "UpdateUpMicStateRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateUpMicStateRequest, Builder> {
    public String room_id;

    public String link_mic_id;

    public Boolean push_success;

    /**
     * A Builder used with no setters yields empty ids and push_success false, never null.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      link_mic_id = DEFAULT_LINK_MIC_ID;
      push_success = DEFAULT_PUSH_SUCCESS;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder link_mic_id(String link_mic_id) {
      this.link_mic_id = link_mic_id;
      return this;
    }

    public Builder push_success(Boolean push_success) {
      this.push_success = push_success;
      return this;
    }

    @Override
    public UpdateUpMicStateRequest build() {
      return new UpdateUpMicStateRequest(room_id, link_mic_id, push_success,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateUpMicStateRequest extends ProtoAdapter<UpdateUpMicStateRequest> {
    public ProtoAdapter_UpdateUpMicStateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateUpMicStateRequest.class);
    }

    @Override
    public int encodedSize(UpdateUpMicStateRequest value) {
      // This is the tagged size of each field plus the raw unknown bytes. It must stay in step
      // with encode, field for field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link_mic_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.push_success)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateUpMicStateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link_mic_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.push_success);
      // Unknown bytes are always written after the known tags, so a round trip keeps their content
      // but not necessarily their original position among the fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateUpMicStateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop. A tag that
      // appears twice overwrites the earlier value held in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.link_mic_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.push_success(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // This skips the value of an unlisted tag; the reader keeps it for
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateUpMicStateRequest redact(UpdateUpMicStateRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are removed; room_id, link_mic_id and push_success pass through as
      // they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
