/*
 * Holds an immutable protobuf message pairing an honor type (tag 1) with a 32-bit count (tag 2),
 * handled by Wire and parcelable on Android. The nested adapter encodes tag 1, then tag 2, then
 * retained unknown bytes, and encodedSize must sum exactly those parts. Decoding fills a Builder
 * whose defaults are HonorTypeUnknown and 0, then builds it. Unknown bytes are kept on every
 * instance and affect equals, hashCode and re-encoding.
 */
package edu.drariza.common;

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

public final class Honor extends AndroidMessage<Honor, Honor.Builder> {
  public static final ProtoAdapter<Honor> ADAPTER = new ProtoAdapter_Honor();

  public static final Parcelable.Creator<Honor> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final HonorType DEFAULT_HONOR_TYPE = HonorType.HonorTypeUnknown;

  public static final Integer DEFAULT_CONTINUOUS_RIGHT_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.HonorType#ADAPTER"
  )
  public final HonorType honor_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer continuous_right_cnt;

  public Honor(HonorType honor_type, Integer continuous_right_cnt) {
    this(honor_type, continuous_right_cnt, ByteString.EMPTY);
  }

  /**
   * Either field may be null here; a null field is left out when encoded, while Builder-made
   * instances start non-null.
   */
  public Honor(HonorType honor_type, Integer continuous_right_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.honor_type = honor_type;
    this.continuous_right_cnt = continuous_right_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.honor_type = honor_type;
    builder.continuous_right_cnt = continuous_right_cnt;
    // Carrying unknown bytes into the builder keeps them when a modified copy is built and
    // re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Honor)) return false;
    Honor o = (Honor) other;
    // Retained unknown bytes are compared as well, so equal known fields alone do not make two
    // instances equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(honor_type, o.honor_type)
        && Internal.equals(continuous_right_cnt, o.continuous_right_cnt);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A cached value of 0 means not yet computed; the fields are final, so caching never goes
    // stale.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (honor_type != null ? honor_type.hashCode() : 0);
      result = result * 37 + (continuous_right_cnt != null ? continuous_right_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (honor_type != null) builder.append(", honor_type=").append(honor_type);
    if (continuous_right_cnt != null) builder.append(", continuous_right_cnt=").append(continuous_right_cnt);
    // Drops the leading ", " of the first present field; with both fields null the result is
    // Honor{}.
    return builder.replace(0, 2, "Honor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Honor, Builder> {
    public HonorType honor_type;

    public Integer continuous_right_cnt;

    /**
     * Builder defaults are non-null and are still encoded, because only null fields are skipped.
     */
    public Builder() {
      honor_type = DEFAULT_HONOR_TYPE;
      continuous_right_cnt = DEFAULT_CONTINUOUS_RIGHT_CNT;
    }

    public Builder honor_type(HonorType honor_type) {
      this.honor_type = honor_type;
      return this;
    }

    public Builder continuous_right_cnt(Integer continuous_right_cnt) {
      this.continuous_right_cnt = continuous_right_cnt;
      return this;
    }

    @Override
    public Honor build() {
      return new Honor(honor_type, continuous_right_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Honor extends ProtoAdapter<Honor> {
    public ProtoAdapter_Honor() {
      super(FieldEncoding.LENGTH_DELIMITED, Honor.class);
    }

    @Override
    public int encodedSize(Honor value) {
      // Example: HonorTypeContinuousRight with a count of 3 takes 2 + 2 = 4 bytes. A negative
      // count takes 1 + 10 bytes, because int32 varints sign-extend negatives.
      return HonorType.ADAPTER.encodedSizeWithTag(1, value.honor_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.continuous_right_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Honor value) throws IOException {
      HonorType.ADAPTER.encodeWithTag(writer, 1, value.honor_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.continuous_right_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Honor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.honor_type(HonorType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An honor type number with no constant is kept as a tag 1 varint unknown field,
              // while honor_type keeps its prior value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If tag 2 repeats, the later value overwrites the earlier one.
          case 2: builder.continuous_right_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skipped tags are buffered by the reader and attached to the message at the end of
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Honor redact(Honor value) {
      Builder builder = value.newBuilder();
      // The honor type and count survive; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
