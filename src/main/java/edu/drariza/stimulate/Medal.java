/*
 * Holds one medal entry made of an id, a name and an integer count, with a Builder and a protobuf
 * adapter. GetUserStimulateStatisticResponse carries these under repeated tag 5. Decoding starts
 * from a Builder whose defaults are "", "" and 0, overwrites whatever tags appear, keeps all other
 * tags as unknown bytes and builds an immutable Medal. Encoding writes tags 1 to 3 and then the
 * unknown bytes.
 */
package edu.drariza.stimulate;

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

public final class Medal extends AndroidMessage<Medal, Medal.Builder> {
  /**
   * This must be declared before CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<Medal> ADAPTER = new ProtoAdapter_Medal();

  public static final Parcelable.Creator<Medal> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MEDAL_ID = "";

  public static final String DEFAULT_MEDAL_NAME = "";

  /**
   * count is boxed, so a Medal made directly through the constructor may hold null, and a null
   * count encodes to nothing. Only a fresh Builder starts it at 0.
   */
  public static final Integer DEFAULT_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String medal_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String medal_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  public Medal(String medal_id, String medal_name, Integer count) {
    this(medal_id, medal_name, count, ByteString.EMPTY);
  }

  /**
   * The fields are stored without checks, so null values pass through to equals, hashCode and
   * toString, which each handle null.
   */
  public Medal(String medal_id, String medal_name, Integer count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.medal_id = medal_id;
    this.medal_name = medal_name;
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.medal_id = medal_id;
    builder.medal_name = medal_name;
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Medal)) return false;
    Medal o = (Medal) other;
    // Internal.equals treats two nulls as equal. Differing unknown bytes alone make two medals
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(medal_id, o.medal_id)
        && Internal.equals(medal_name, o.medal_name)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is cached with 0 meaning not computed, so a hash that is really 0 is simply
    // recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (medal_id != null ? medal_id.hashCode() : 0);
      result = result * 37 + (medal_name != null ? medal_name.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (medal_id != null) builder.append(", medal_id=").append(medal_id);
    if (medal_name != null) builder.append(", medal_name=").append(medal_name);
    if (count != null) builder.append(", count=").append(count);
    // For example, id and name both null with count 3 gives "Medal{count=3}". With every field
    // null the result is "Medal{}".
    return builder.replace(0, 2, "Medal{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Medal, Builder> {
    public String medal_id;

    public String medal_name;

    public Integer count;

    public Builder() {
      medal_id = DEFAULT_MEDAL_ID;
      medal_name = DEFAULT_MEDAL_NAME;
      count = DEFAULT_COUNT;
    }

    public Builder medal_id(String medal_id) {
      this.medal_id = medal_id;
      return this;
    }

    public Builder medal_name(String medal_name) {
      this.medal_name = medal_name;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public Medal build() {
      return new Medal(medal_id, medal_name, count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Medal extends ProtoAdapter<Medal> {
    public ProtoAdapter_Medal() {
      super(FieldEncoding.LENGTH_DELIMITED, Medal.class);
    }

    @Override
    public int encodedSize(Medal value) {
      // This must match encode byte for byte. A negative count costs ten bytes, because INT32
      // writes negative numbers as sign-extended varints.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.medal_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.medal_name)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Medal value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.medal_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.medal_name);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Medal decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.medal_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.medal_name(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears twice, the later value wins.
          case 3: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The skipped bytes are kept by the reader and returned with
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Medal redact(Medal value) {
      // Only the unknown bytes are removed; id, name and count stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
