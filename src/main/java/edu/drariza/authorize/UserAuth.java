/*
 * Wraps a protobuf map from int32 keys to Auth messages in an immutable message, with ADAPTER
 * handling the wire form and CREATOR the Android parcel form. The constructor freezes a copy of
 * the map, and newBuilder() hands back a mutable copy. The adapter merges each decoded map entry
 * into the builder's map, and build() freezes it again.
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

public final class UserAuth extends AndroidMessage<UserAuth, UserAuth.Builder> {
  public static final ProtoAdapter<UserAuth> ADAPTER = new ProtoAdapter_UserAuth();

  public static final Parcelable.Creator<UserAuth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Never null: the constructor throws on a null map and stores an unmodifiable copy, so later
   * edits to the caller's map do not show here.
   */
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "edu.drariza.authorize.Auth#ADAPTER"
  )
  public final Map<Integer, Auth> AuthMap;

  public UserAuth(Map<Integer, Auth> AuthMap) {
    this(AuthMap, ByteString.EMPTY);
  }

  public UserAuth(Map<Integer, Auth> AuthMap, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.AuthMap = Internal.immutableCopyOf("AuthMap", AuthMap);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so edits through the builder never reach this instance's frozen map.
    builder.AuthMap = Internal.copyOf(AuthMap);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAuth)) return false;
    UserAuth o = (UserAuth) other;
    return unknownFields().equals(o.unknownFields())
        && AuthMap.equals(o.AuthMap);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + AuthMap.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty map prints nothing, so the result is "UserAuth{}".
    if (!AuthMap.isEmpty()) builder.append(", AuthMap=").append(AuthMap);
    return builder.replace(0, 2, "UserAuth{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserAuth, Builder> {
    public Map<Integer, Auth> AuthMap;

    public Builder() {
      // Must start mutable, because decode adds entries to it directly with putAll.
      AuthMap = Internal.newMutableMap();
    }

    public Builder AuthMap(Map<Integer, Auth> AuthMap) {
      // Rejects null keys or values up front. The map is kept by reference until build() copies
      // it, so changes the caller makes before build() still appear.
      Internal.checkElementsNotNull(AuthMap);
      this.AuthMap = AuthMap;
      return this;
    }

    @Override
    public UserAuth build() {
      return new UserAuth(AuthMap, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserAuth extends ProtoAdapter<UserAuth> {
    /**
     * Each map entry travels as its own field-1 record holding one key and one Auth value; this
     * adapter reads and writes one such record.
     */
    private final ProtoAdapter<Map<Integer, Auth>> AuthMap =
        ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, Auth.ADAPTER);

    public ProtoAdapter_UserAuth() {
      super(FieldEncoding.LENGTH_DELIMITED, UserAuth.class);
    }

    @Override
    public int encodedSize(UserAuth value) {
      return AuthMap.encodedSizeWithTag(1, value.AuthMap)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserAuth value) throws IOException {
      AuthMap.encodeWithTag(writer, 1, value.AuthMap);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserAuth decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes to a one-entry map that is merged in; a key seen twice keeps
          // the later Auth.
          case 1: builder.AuthMap.putAll(AuthMap.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserAuth redact(UserAuth value) {
      Builder builder = value.newBuilder();
      // Redacts every Auth value inside the builder's copy; keys are kept and the original message
      // is untouched.
      Internal.redactElements(builder.AuthMap, Auth.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
