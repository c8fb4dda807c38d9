/*
 * Carries a protobuf request holding a room id, a group id, an auth type and a replacement
 * AuthExtra, and converts it to and from the wire format through the shared ADAPTER. Instances are
 * immutable. To change one, newBuilder() copies every field and the unknown bytes into a mutable
 * Builder, and build() makes a new instance. The nested adapter decodes into a Builder and
 * finishes with build(). The same adapter backs CREATOR, so Android parceling goes through the
 * protobuf bytes. Unrecognized tags read during decode are kept and written back on encode, so a
 * message passes through with fields this class does not name still intact.
 */
package edu.drariza.authorize;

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

public final class UpdateAuthExtraRequest extends AndroidMessage<UpdateAuthExtraRequest, UpdateAuthExtraRequest.Builder> {
  /**
   * Must be initialized before CREATOR, because newCreator receives ADAPTER and static fields
   * initialize in textual order; swapping the two lines would hand it null.
   */
  public static final ProtoAdapter<UpdateAuthExtraRequest> ADAPTER = new ProtoAdapter_UpdateAuthExtraRequest();

  public static final Parcelable.Creator<UpdateAuthExtraRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder(); the public constructors set none, so a value
   * passed as null there stays null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_GROUP_ID = "";

  public static final AuthType DEFAULT_AUTH_TYPE = AuthType.AuthTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.authorize.AuthType#ADAPTER"
  )
  public final AuthType auth_type;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.authorize.AuthExtra#ADAPTER"
  )
  public final AuthExtra new_extra;

  /**
   * Leaves unknown fields empty and checks no argument. A null stays null, is left out when
   * encoding, counts as equal to another null in equals, and is skipped by toString.
   */
  public UpdateAuthExtraRequest(String room_id, String group_id, AuthType auth_type,
      AuthExtra new_extra) {
    this(room_id, group_id, auth_type, new_extra, ByteString.EMPTY);
  }

  public UpdateAuthExtraRequest(String room_id, String group_id, AuthType auth_type,
      AuthExtra new_extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.group_id = group_id;
    this.auth_type = auth_type;
    this.new_extra = new_extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.group_id = group_id;
    builder.auth_type = auth_type;
    builder.new_extra = new_extra;
    // Carrying the unknown bytes over means a message rebuilt from this builder still re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateAuthExtraRequest)) return false;
    UpdateAuthExtraRequest o = (UpdateAuthExtraRequest) other;
    // Unknown bytes take part in equality, so two requests with the same four fields but different
    // unrecognized data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(group_id, o.group_id)
        && Internal.equals(auth_type, o.auth_type)
        && Internal.equals(new_extra, o.new_extra);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
      result = result * 37 + (auth_type != null ? auth_type.hashCode() : 0);
      result = result * 37 + (new_extra != null ? new_extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (group_id != null) builder.append(", group_id=").append(group_id);
    if (auth_type != null) builder.append(", auth_type=").append(auth_type);
    if (new_extra != null) builder.append(", new_extra=").append(new_extra);
    // Each present field appends a leading ", ", and replace(0, 2, ...) swaps the first one for
    // the class prefix. With only room_id "r", ", room_id=r" becomes
    // "UpdateAuthExtraRequest{room_id=r}". With no fields, the empty builder becomes
    // "UpdateAuthExtraRequest{}".
    return builder.replace(0, 2, "UpdateAuthExtraRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpdateAuthExtraRequest, Builder> {
    public String room_id;

    public String group_id;

    public AuthType auth_type;

    public AuthExtra new_extra;

    /**
     * new_extra gets no default and starts as null, so a request built without it encodes no field
     * 4.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      group_id = DEFAULT_GROUP_ID;
      auth_type = DEFAULT_AUTH_TYPE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder group_id(String group_id) {
      this.group_id = group_id;
      return this;
    }

    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }

    public Builder new_extra(AuthExtra new_extra) {
      this.new_extra = new_extra;
      return this;
    }

    @Override
    public UpdateAuthExtraRequest build() {
      return new UpdateAuthExtraRequest(room_id, group_id, auth_type, new_extra,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateAuthExtraRequest extends ProtoAdapter<UpdateAuthExtraRequest> {
    public ProtoAdapter_UpdateAuthExtraRequest() {
      // LENGTH_DELIMITED because the message travels as a length-prefixed field when nested in
      // another message.
      super(FieldEncoding.LENGTH_DELIMITED, UpdateAuthExtraRequest.class);
    }

    @Override
    public int encodedSize(UpdateAuthExtraRequest value) {
      // Must add up to exactly what encode writes. Null fields add 0, and unknown bytes add their
      // raw size because encode writes them back verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_id)
          + AuthType.ADAPTER.encodedSizeWithTag(3, value.auth_type)
          + AuthExtra.ADAPTER.encodedSizeWithTag(4, value.new_extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateAuthExtraRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_id);
      AuthType.ADAPTER.encodeWithTag(writer, 3, value.auth_type);
      AuthExtra.ADAPTER.encodeWithTag(writer, 4, value.new_extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateAuthExtraRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Fields may arrive in any order, and
      // a tag seen twice overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.auth_type(AuthType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An auth_type number that AuthType does not define leaves the builder default
              // AuthTypeUnknown in place. The raw number is stored as an unknown varint under tag
              // 3, so re-encoding still carries it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.new_extra(AuthExtra.ADAPTER.decode(reader)); break;
          default: {
            // Skips a field with an unrecognized tag while the reader keeps its bytes;
            // endMessageAndGetUnknownFields later returns them.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must come after the loop: the token from beginMessage closes this message and hands over
      // the bytes skipped above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateAuthExtraRequest redact(UpdateAuthExtraRequest value) {
      Builder builder = value.newBuilder();
      // Only new_extra goes through its adapter's redact. Ids and auth_type come back unchanged,
      // and unknown fields are dropped.
      if (builder.new_extra != null) builder.new_extra = AuthExtra.ADAPTER.redact(builder.new_extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
