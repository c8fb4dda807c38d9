/*
 * Pairs a 32-bit problem-type id with a name as an immutable protobuf message, used as the element
 * type of GetProblemTypeListResponse's list. Builder collects the two values and build() freezes
 * them; newBuilder() copies them back together with any unknown fields. The private adapter behind
 * ADAPTER, also used by the Parcelable CREATOR, writes tag 1, then tag 2, then the preserved
 * unknown bytes. Decode reverses this, starting from the defaults.
 */
package edu.drariza.feedback;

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

public final class ProblemType extends AndroidMessage<ProblemType, ProblemType.Builder> {
  public static final ProtoAdapter<ProblemType> ADAPTER = new ProtoAdapter_ProblemType();

  public static final Parcelable.Creator<ProblemType> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder's starting values, so a decoded element lacking a tag reports 0 or the empty
   * string rather than null.
   */
  public static final Integer DEFAULT_TYPE_ID = 0;

  public static final String DEFAULT_TYPE_NAME = "";

  /**
   * Under INT32, a negative id is encoded as a 10-byte varint, just as a negative INT64 would be.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type_name;

  /**
   * Nulls are accepted and mean the field is absent on the wire.
   */
  public ProblemType(Integer type_id, String type_name) {
    this(type_id, type_name, ByteString.EMPTY);
  }

  public ProblemType(Integer type_id, String type_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type_id = type_id;
    this.type_name = type_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type_id = type_id;
    builder.type_name = type_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProblemType)) return false;
    ProblemType o = (ProblemType) other;
    // Unknown fields count toward equality, so two elements with the same id and name can still
    // differ if one carried unrecognized bytes; redact removes that difference.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type_id, o.type_id)
        && Internal.equals(type_name, o.type_name);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited field; a real hash of 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type_id != null ? type_id.hashCode() : 0);
      result = result * 37 + (type_name != null ? type_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type_id != null) builder.append(", type_id=").append(type_id);
    if (type_name != null) builder.append(", type_name=").append(type_name);
    // Example: type_id=5 with a null name builds ", type_id=5", which becomes
    // "ProblemType{type_id=5}".
    return builder.replace(0, 2, "ProblemType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProblemType, Builder> {
    public Integer type_id;

    public String type_name;

    public Builder() {
      type_id = DEFAULT_TYPE_ID;
      type_name = DEFAULT_TYPE_NAME;
    }

    public Builder type_id(Integer type_id) {
      this.type_id = type_id;
      return this;
    }

    public Builder type_name(String type_name) {
      this.type_name = type_name;
      return this;
    }

    @Override
    public ProblemType build() {
      return new ProblemType(type_id, type_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProblemType extends ProtoAdapter<ProblemType> {
    public ProtoAdapter_ProblemType() {
      super(FieldEncoding.LENGTH_DELIMITED, ProblemType.class);
    }

    @Override
    public int encodedSize(ProblemType value) {
      // Example: type_id=5 and type_name "ab" give 2 bytes for tag 1 (key plus varint) and 4 for
      // tag 2 (key, length, two bytes), 6 in all; nested in the response list, its entry gets a
      // key and a length prefix around those 6.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProblemType value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProblemType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag occurs twice, the later value overwrites the earlier one, so the last
          // occurrence wins.
          case 1: builder.type_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.type_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Tags buffered by readUnknownField are attached here, before build().
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProblemType redact(ProblemType value) {
      // Only the unknown fields are dropped; the id and name stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
