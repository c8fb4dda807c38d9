/*
 * Holds a protobuf message of two strings, key under tag 1 and value under tag 2, with unknown
 * fields preserved. It is the element type of Option's repeated list. Its builder, constructor and
 * nested adapter follow the same build, encode, decode and redact path as the other messages here.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class OptionValue extends Message<OptionValue, OptionValue.Builder> {
  public static final ProtoAdapter<OptionValue> ADAPTER = new ProtoAdapter_OptionValue();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  public OptionValue(String key, String value) {
    this(key, value, ByteString.EMPTY);
  }

  /**
   * The fields are kept as given, so either string may be null. toString then omits it and
   * hashCode counts it as 0.
   */
  public OptionValue(String key, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OptionValue)) return false;
    OptionValue other = (OptionValue) o;
    // The comparison covers the unknown fields as well as both strings, so decoded copies that
    // kept different extra tags are unequal.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(key, other.key)
        && Internal.equals(value, other.value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field. It starts from the unknown-field hash, then
    // multiplies by 37 and adds the key hash, then multiplies by 37 and adds the value hash, using
    // 0 for a null string. A result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // The leading separator of the first present field is replaced by the class name, so key a and
    // value b give OptionValue{key=a, value=b}.
    return builder.replace(0, 2, "OptionValue{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OptionValue, Builder> {
    public String key;

    public String value;

    /**
     * Decoding starts from these defaults, so a missing tag leaves the default constant rather
     * than null.
     */
    public Builder() {
      key = DEFAULT_KEY;
      value = DEFAULT_VALUE;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public OptionValue build() {
      return new OptionValue(key, value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OptionValue extends ProtoAdapter<OptionValue> {
    public ProtoAdapter_OptionValue() {
      super(FieldEncoding.LENGTH_DELIMITED, OptionValue.class);
    }

    @Override
    public int encodedSize(OptionValue value) {
      // The size is the tagged key plus the tagged value plus the raw unknown bytes, which is what
      // encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OptionValue value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OptionValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // A repeated tag 1 overwrites the earlier key, so the last occurrence wins.
            builder.key(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.value(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OptionValue redact(OptionValue value) {
      // Both strings are kept, and only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
