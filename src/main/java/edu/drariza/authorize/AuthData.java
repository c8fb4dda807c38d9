/*
 * Defines a protobuf message holding one string-keyed map of GroupAuth messages under tag 1, with
 * a Builder and a Wire ProtoAdapter. The adapter treats each map entry as its own tag-1 record, so
 * decoding merges entries into the Builder's map one by one and build hands that map to the
 * constructor. Unknown fields are carried through decoding and encoding, and CREATOR parcels the
 * message through the same adapter.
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
import java.util.Map;

import okio.ByteString;

public final class AuthData extends AndroidMessage<AuthData, AuthData.Builder> {
  public static final ProtoAdapter<AuthData> ADAPTER = new ProtoAdapter_AuthData();

  public static final Parcelable.Creator<AuthData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.authorize.GroupAuth#ADAPTER"
  )
  public final Map<String, GroupAuth> GroupAuthMap;

  public AuthData(Map<String, GroupAuth> GroupAuthMap) {
    this(GroupAuthMap, ByteString.EMPTY);
  }

  public AuthData(Map<String, GroupAuth> GroupAuthMap, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString use this map with no null check, so they rely on it being set
    // here.
    this.GroupAuthMap = Internal.immutableCopyOf("GroupAuthMap", GroupAuthMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.GroupAuthMap = Internal.copyOf(GroupAuthMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuthData)) return false;
    AuthData o = (AuthData) other;
    return unknownFields().equals(o.unknownFields())
        && GroupAuthMap.equals(o.GroupAuthMap);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + GroupAuthMap.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map prints as "AuthData{}".
    if (!GroupAuthMap.isEmpty()) builder.append(", GroupAuthMap=").append(GroupAuthMap);
    return builder.replace(0, 2, "AuthData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuthData, Builder> {
    public Map<String, GroupAuth> GroupAuthMap;

    public Builder() {
      // Starts empty so decode can putAll into it without a null check.
      GroupAuthMap = Internal.newMutableMap();
    }

    public Builder GroupAuthMap(Map<String, GroupAuth> GroupAuthMap) {
      // Rejects null keys or values up front; the map itself is then kept as given, not copied,
      // until build.
      Internal.checkElementsNotNull(GroupAuthMap);
      this.GroupAuthMap = GroupAuthMap;
      return this;
    }

    @Override
    public AuthData build() {
      return new AuthData(GroupAuthMap, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuthData extends ProtoAdapter<AuthData> {
    /**
     * The standard protobuf map form: each entry is a nested message with the key as field 1 and
     * the GroupAuth as field 2.
     */
    private final ProtoAdapter<Map<String, GroupAuth>> GroupAuthMap =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, GroupAuth.ADAPTER);

    public ProtoAdapter_AuthData() {
      super(FieldEncoding.LENGTH_DELIMITED, AuthData.class);
    }

    @Override
    public int encodedSize(AuthData value) {
      return GroupAuthMap.encodedSizeWithTag(1, value.GroupAuthMap)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuthData value) throws IOException {
      GroupAuthMap.encodeWithTag(writer, 1, value.GroupAuthMap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuthData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to a one-entry map; putAll merges them, so a key seen twice,
          // say "a" with values g1 then g2, ends as g2.
          case 1: builder.GroupAuthMap.putAll(GroupAuthMap.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AuthData redact(AuthData value) {
      Builder builder = value.newBuilder();
      // Replaces each value with its redacted GroupAuth, keeping keys, then drops unknown fields.
      Internal.redactElements(builder.GroupAuthMap, GroupAuth.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
