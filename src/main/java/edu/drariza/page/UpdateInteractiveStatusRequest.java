/*
 * Immutable protobuf request message that pairs three string identifiers with a nested
 * InteractiveStatusInfo. Values are assembled through the Builder, either by callers or by
 * ProtoAdapter_UpdateInteractiveStatusRequest.decode while it reads tags 1 to 4 from the wire.
 * encode and encodedSize must agree field for field, and both append the preserved unknown bytes
 * last. Redaction clears unknown fields and passes the nested status through that type's own
 * adapter.
 */
package edu.drariza.page;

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

public final class UpdateInteractiveStatusRequest extends AndroidMessage<UpdateInteractiveStatusRequest, UpdateInteractiveStatusRequest.Builder> {
  /**
   * Declared before CREATOR because static initialisers run in order and CREATOR builds its parcel
   * support from this adapter.
   */
  public static final ProtoAdapter<UpdateInteractiveStatusRequest> ADAPTER = new ProtoAdapter_UpdateInteractiveStatusRequest();

  public static final Parcelable.Creator<UpdateInteractiveStatusRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  /**
   * Nested message with no default, unlike the three strings, so it stays null unless set
   * explicitly or present on the wire.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.InteractiveStatusInfo#ADAPTER"
  )
  public final InteractiveStatusInfo status;

  public UpdateInteractiveStatusRequest(String room_id, String courseware_id, String page_id,
                                        InteractiveStatusInfo status) {
    // Starts with no unknown fields. Any argument may be null, and null fields are skipped when
    // encoding.
    this(room_id, courseware_id, page_id, status, ByteString.EMPTY);
  }

  public UpdateInteractiveStatusRequest(String room_id, String courseware_id, String page_id,
                                        InteractiveStatusInfo status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.page_id = page_id;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.page_id = page_id;
    builder.status = status;
    // Keeps unrecognised bytes so that copying through the builder loses nothing.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateInteractiveStatusRequest)) return false;
    UpdateInteractiveStatusRequest o = (UpdateInteractiveStatusRequest) other;
    // Preserved unknown bytes take part in equality, and status is compared through its own
    // equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Reuses the inherited cache slot, where 0 means not computed. A true hash of 0 is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (status != null) builder.append(", status=").append(status);
    // Drops the leading ", " of the first present field. If all fields are null, the builder is
    // empty and the output is "UpdateInteractiveStatusRequest{}".
    return builder.replace(0, 2, "UpdateInteractiveStatusRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateInteractiveStatusRequest, Builder> {
    public String room_id;

    public String courseware_id;

    public String page_id;

    public InteractiveStatusInfo status;

    /**
     * status is deliberately left null here, so a decoded message without tag 4 has no status
     * rather than an empty one.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      courseware_id = DEFAULT_COURSEWARE_ID;
      page_id = DEFAULT_PAGE_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder status(InteractiveStatusInfo status) {
      this.status = status;
      return this;
    }

    @Override
    public UpdateInteractiveStatusRequest build() {
      // Folds any unknown fields collected on the builder into the new message.
      return new UpdateInteractiveStatusRequest(room_id, courseware_id, page_id, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateInteractiveStatusRequest extends ProtoAdapter<UpdateInteractiveStatusRequest> {
    public ProtoAdapter_UpdateInteractiveStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateInteractiveStatusRequest.class);
    }

    @Override
    public int encodedSize(UpdateInteractiveStatusRequest value) {
      // Mirrors encode exactly, including its null checks. A size that differs from what encode
      // writes would corrupt the length prefix of an enclosing message.
      return (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
          + (value.courseware_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id) : 0)
          + (value.page_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id) : 0)
          + (value.status != null ? InteractiveStatusInfo.ADAPTER.encodedSizeWithTag(4, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateInteractiveStatusRequest value) throws IOException {
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      if (value.courseware_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      if (value.page_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
      // The status is written as a length-delimited nested message, so its adapter sizes and
      // encodes it independently.
      if (value.status != null) InteractiveStatusInfo.ADAPTER.encodeWithTag(writer, 4, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateInteractiveStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          // A nested message needs no enum fallback: its adapter reads the length-delimited bytes.
          // If tag 4 repeats, the later status replaces the earlier one instead of being merged.
          case 4: builder.status(InteractiveStatusInfo.ADAPTER.decode(reader)); break;
          default: {
            // Fields this class does not know are buffered by the reader and returned by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateInteractiveStatusRequest redact(UpdateInteractiveStatusRequest value) {
      Builder builder = value.newBuilder();
      // Redaction is applied recursively, so any redaction rules inside InteractiveStatusInfo also
      // take effect here. A null status is left as is.
      if (builder.status != null) builder.status = InteractiveStatusInfo.ADAPTER.redact(builder.status);
      // Clearing happens after the nested redaction, so the rebuilt message carries no unknown
      // bytes at this level.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
