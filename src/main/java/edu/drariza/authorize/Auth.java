/*
 * Defines an immutable protobuf message with an authorization status (tag 1) and an AuthExtra (tag
 * 2), plus a Builder and a Wire ProtoAdapter. Decoding fills a Builder tag by tag and calls build;
 * encoding writes both fields, then the unknown fields kept from decoding, so fields this class
 * does not know survive a round trip. newBuilder copies a message back into a Builder for edits,
 * and the adapter also backs Parcelable through CREATOR.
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

public final class Auth extends AndroidMessage<Auth, Auth.Builder> {
  public static final ProtoAdapter<Auth> ADAPTER = new ProtoAdapter_Auth();

  public static final Parcelable.Creator<Auth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder; the constructors keep a null status as null.
   */
  public static final AuthStatus DEFAULT_AUTH_STATUS = AuthStatus.AuthStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.authorize.AuthStatus#ADAPTER"
  )
  public final AuthStatus auth_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.authorize.AuthExtra#ADAPTER"
  )
  public final AuthExtra extra;

  public Auth(AuthStatus auth_status, AuthExtra extra) {
    this(auth_status, extra, ByteString.EMPTY);
  }

  public Auth(AuthStatus auth_status, AuthExtra extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.auth_status = auth_status;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.auth_status = auth_status;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Auth)) return false;
    Auth o = (Auth) other;
    // Unknown fields count, so two messages with equal known fields but different extra bytes are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(auth_status, o.auth_status)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (auth_status != null ? auth_status.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (auth_status != null) builder.append(", auth_status=").append(auth_status);
    if (extra != null) builder.append(", extra=").append(extra);
    // Each part starts with ", "; replace turns the first one into "Auth{", giving
    // "Auth{auth_status=AuthStatusNoAuth}". With both fields null the empty builder becomes
    // "Auth{}".
    return builder.replace(0, 2, "Auth{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Auth, Builder> {
    public AuthStatus auth_status;

    public AuthExtra extra;

    public Builder() {
      // Decoding bytes without tag 1 therefore yields AuthStatusUnknown, while a missing extra
      // stays null.
      auth_status = DEFAULT_AUTH_STATUS;
    }

    public Builder auth_status(AuthStatus auth_status) {
      this.auth_status = auth_status;
      return this;
    }

    public Builder extra(AuthExtra extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public Auth build() {
      return new Auth(auth_status, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Auth extends ProtoAdapter<Auth> {
    public ProtoAdapter_Auth() {
      super(FieldEncoding.LENGTH_DELIMITED, Auth.class);
    }

    @Override
    public int encodedSize(Auth value) {
      // Null fields add nothing, since Wire skips null values when sizing with a tag.
      return AuthStatus.ADAPTER.encodedSizeWithTag(1, value.auth_status)
          + AuthExtra.ADAPTER.encodedSizeWithTag(2, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Auth value) throws IOException {
      AuthStatus.ADAPTER.encodeWithTag(writer, 1, value.auth_status);
      AuthExtra.ADAPTER.encodeWithTag(writer, 2, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Auth decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no AuthStatus constant, such as 7, throws here; it is kept as an
              // unknown varint under tag 1 so re-encoding writes it back, and the status stays at
              // its default.
              builder.auth_status(AuthStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.extra(AuthExtra.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the fields that readUnknownField recorded, as raw bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Auth redact(Auth value) {
      // Keeps the status, replaces extra with its own redacted form and drops unknown fields.
      Builder builder = value.newBuilder();
      if (builder.extra != null) builder.extra = AuthExtra.ADAPTER.redact(builder.extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
