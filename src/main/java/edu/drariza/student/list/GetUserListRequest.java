/*
 * Immutable protobuf request that carries a room id on tag 1 and an ordered list of user id
 * strings on repeated tag 2. The nested adapter decodes by filling a Builder, appending one id per
 * tag-2 record, and then building. It encodes the fields in tag order and then the raw
 * unknown-field bytes. CREATOR uses the same ADAPTER for Android Parcels. Unknown tags are kept in
 * unknownFields, compared in equals and hashCode, and written back on encode.
 */
package edu.drariza.student.list;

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
import java.util.List;

import okio.ByteString;

public final class GetUserListRequest extends AndroidMessage<GetUserListRequest, GetUserListRequest.Builder> {
  public static final ProtoAdapter<GetUserListRequest> ADAPTER = new ProtoAdapter_GetUserListRequest();

  public static final Parcelable.Creator<GetUserListRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Repeated field: each element is written as its own tag-2 record, and list order is the wire
   * order.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> user_id_list;

  public GetUserListRequest(String room_id, List<String> user_id_list) {
    this(room_id, user_id_list, ByteString.EMPTY);
  }

  public GetUserListRequest(String room_id, List<String> user_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    // user_id_list is used below without null checks, unlike room_id. It holds whatever
    // Internal.immutableCopyOf returns for the list passed in.
    this.user_id_list = Internal.immutableCopyOf("user_id_list", user_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    // The builder gets its list from Internal.copyOf, so appending to it does not write into this
    // message's field.
    builder.user_id_list = Internal.copyOf(user_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserListRequest)) return false;
    GetUserListRequest o = (GetUserListRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && user_id_list.equals(o.user_id_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached with 0 meaning not computed. With unknown-field hash u, room_id hash r (0
    // if null) and list hash l, the result is (37 * u + r) * 37 + l.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + user_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // An empty list is omitted. Room_id "r1" with no ids prints "GetUserListRequest{room_id=r1}".
    if (!user_id_list.isEmpty()) builder.append(", user_id_list=").append(user_id_list);
    return builder.replace(0, 2, "GetUserListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserListRequest, Builder> {
    public String room_id;

    public List<String> user_id_list;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      // decode appends to this list, so it must be mutable. A fresh builder holds room_id "" and
      // no ids.
      user_id_list = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    /**
     * After the null-element check, the caller's list is stored by reference. Later edits to it,
     * including by decode if this builder were reused, go into that list.
     */
    public Builder user_id_list(List<String> user_id_list) {
      Internal.checkElementsNotNull(user_id_list);
      this.user_id_list = user_id_list;
      return this;
    }

    @Override
    public GetUserListRequest build() {
      return new GetUserListRequest(room_id, user_id_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserListRequest extends ProtoAdapter<GetUserListRequest> {
    public ProtoAdapter_GetUserListRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserListRequest.class);
    }

    @Override
    public int encodedSize(GetUserListRequest value) {
      // The repeated adapter adds the tagged size of every element. An empty list adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.user_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserListRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.user_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record appends one id. Duplicates are kept, and the order matches the order
          // on the wire.
          case 2: builder.user_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserListRequest redact(GetUserListRequest value) {
      // No field is marked for redaction, so room_id and every id stay, and only unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
