/*
 * Holds an immutable protobuf message of two strings, FollowId and ContentId, with the static
 * ADAPTER turning it into wire bytes and back. decode gathers fields into a Builder and calls
 * build, and newBuilder copies an instance into a Builder for edited copies. Tags other than 1 and
 * 2 are kept as unknownFields and re-emitted after the known fields. CREATOR reuses ADAPTER for
 * Parcel transfer.
 */
package edu.drariza.follow;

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

public final class FollowData extends AndroidMessage<FollowData, FollowData.Builder> {
  public static final ProtoAdapter<FollowData> ADAPTER = new ProtoAdapter_FollowData();

  public static final Parcelable.Creator<FollowData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_FOLLOWID = "";

  public static final String DEFAULT_CONTENTID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String FollowId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ContentId;

  public FollowData(String FollowId, String ContentId) {
    // Passing ByteString.EMPTY means a message made here carries no unrecognised tags.
    this(FollowId, ContentId, ByteString.EMPTY);
  }

  public FollowData(String FollowId, String ContentId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.FollowId = FollowId;
    this.ContentId = ContentId;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.FollowId = FollowId;
    builder.ContentId = ContentId;
    // Keeps unknown tags so a copy made through the Builder encodes the same extra bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowData)) return false;
    FollowData o = (FollowData) other;
    // Unknown fields take part in equality, so equal ids with different unrecognised bytes still
    // compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(FollowId, o.FollowId)
        && Internal.equals(ContentId, o.ContentId);
  }

  public int hashCode() {
    int result = hashCode;
    // The cached hash uses 0 as "not computed", so a true hash of 0 is recomputed each time; the
    // 37 multiplier mixes the fields in order.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (FollowId != null ? FollowId.hashCode() : 0);
      result = result * 37 + (ContentId != null ? ContentId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (FollowId != null) builder.append(", FollowId=").append(FollowId);
    if (ContentId != null) builder.append(", ContentId=").append(ContentId);
    // Every present field starts with a comma and space, and the first two characters are replaced
    // by the prefix: FollowId x alone gives FollowData{FollowId=x}.
    return builder.replace(0, 2, "FollowData{").append('}').toString();
  }

  private static final class ProtoAdapter_FollowData extends ProtoAdapter<FollowData> {
    public ProtoAdapter_FollowData() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowData.class);
    }

    @Override
    public int encodedSize(FollowData value) {
      // A null string adds 0 bytes, matching encode, which skips null fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.FollowId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ContentId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.FollowId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ContentId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag returns -1; a tag repeated in the input keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.FollowId(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ContentId(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped fields are recorded by the reader and returned by
            // endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowData redact(FollowData value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so both ids stay and only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FollowData, Builder> {
    public String FollowId;

    public String ContentId;

    public Builder() {
      // A fresh Builder produces non-null ids; a setter given null makes that field null, and it
      // is then left out of the encoding.
      FollowId = DEFAULT_FOLLOWID;
      ContentId = DEFAULT_CONTENTID;
    }

    public Builder FollowId(String FollowId) {
      this.FollowId = FollowId;
      return this;
    }

    public Builder ContentId(String ContentId) {
      this.ContentId = ContentId;
      return this;
    }

    @Override
    public FollowData build() {
      return new FollowData(FollowId, ContentId, super.buildUnknownFields());
    }
  }
}
