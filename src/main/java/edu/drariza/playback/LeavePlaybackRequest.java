/*
 * Carries a room_id string and an INT64 last_point as an immutable protobuf message that can also
 * be passed through a Parcel. The Builder starts both fields at the declared defaults, and build()
 * freezes them with any unknown fields. The private adapter writes tag 1, then tag 2, then the
 * kept unknown bytes. Decoding goes through a Builder, so fields missing from the input come back
 * as the defaults rather than null.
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

public final class LeavePlaybackRequest extends AndroidMessage<LeavePlaybackRequest, LeavePlaybackRequest.Builder> {
  public static final ProtoAdapter<LeavePlaybackRequest> ADAPTER = new ProtoAdapter_LeavePlaybackRequest();

  public static final Parcelable.Creator<LeavePlaybackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * This is the Builder's starting value for last_point, so a request decoded without tag 2 holds
   * 0.
   */
  public static final Long DEFAULT_LAST_POINT = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_point;

  public LeavePlaybackRequest(String room_id, Long last_point) {
    this(room_id, last_point, ByteString.EMPTY);
  }

  public LeavePlaybackRequest(String room_id, Long last_point, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // Both values are stored as given. Direct construction can leave either one null, which a
    // Builder or a decode never does unless a setter is handed null.
    this.last_point = last_point;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.last_point = last_point;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LeavePlaybackRequest)) return false;
    LeavePlaybackRequest o = (LeavePlaybackRequest) other;
    // The kept unknown fields are part of equality. Two requests with the same room and point can
    // still differ if their unrecognised bytes differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(last_point, o.last_point);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Values fold with multiplier 37: result = (unknownHash * 37 + roomHash) * 37 + pointHash,
      // with null counting as 0. A total of 0 is never cached.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (last_point != null ? last_point.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (last_point != null) builder.append(", last_point=").append(last_point);
    // Null fields are skipped, and the leading ", " is replaced by the type name. For example,
    // room "r1" with point 42 prints "LeavePlaybackRequest{room_id=r1, last_point=42}".
    return builder.replace(0, 2, "LeavePlaybackRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LeavePlaybackRequest, Builder> {
    public String room_id;

    public Long last_point;

    /**
     * Starting from the defaults means build() with no setters gives non-null fields.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      last_point = DEFAULT_LAST_POINT;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder last_point(Long last_point) {
      this.last_point = last_point;
      return this;
    }

    @Override
    public LeavePlaybackRequest build() {
      return new LeavePlaybackRequest(room_id, last_point, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LeavePlaybackRequest extends ProtoAdapter<LeavePlaybackRequest> {
    public ProtoAdapter_LeavePlaybackRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LeavePlaybackRequest.class);
    }

    @Override
    public int encodedSize(LeavePlaybackRequest value) {
      // This must add up to exactly the bytes that encode writes for the two fields plus the
      // unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.last_point)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LeavePlaybackRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.last_point);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LeavePlaybackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated scalar tag overwrites the earlier one, so the last room_id or last_point seen
      // on the wire wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.last_point(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // An unrecognised tag is read past and collected into the unknown fields attached
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LeavePlaybackRequest redact(LeavePlaybackRequest value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are cleared; room_id and last_point pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
