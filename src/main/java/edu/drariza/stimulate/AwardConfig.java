/*
 * Describes an award as a config id string, an AwardCurrency and an int32 number, with tags 1 to
 * 3, as an immutable protobuf message. Values enter through a Builder, either from a caller or
 * from the adapter's decode, and leave through encode or Android parceling via CREATOR. The
 * Builder defaults are the empty string, AwardCurrencyUnknown and 0. An unrecognised currency
 * number on the wire is kept in the unknown bytes rather than rejected, so encoding it again
 * writes the same number back.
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

import edu.drariza.common.AwardCurrency;

import java.io.IOException;

import okio.ByteString;

public final class AwardConfig extends AndroidMessage<AwardConfig, AwardConfig.Builder> {
  public static final ProtoAdapter<AwardConfig> ADAPTER = new ProtoAdapter_AwardConfig();

  /**
   * This must come after ADAPTER, because static fields initialise in order.
   */
  public static final Parcelable.Creator<AwardConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONFIG_ID = "";

  public static final AwardCurrency DEFAULT_CURRENCY = AwardCurrency.AwardCurrencyUnknown;

  public static final Integer DEFAULT_NUMBER = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String config_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.AwardCurrency#ADAPTER"
  )
  public final AwardCurrency currency;

  /**
   * Because this is INT32, a negative number is written as a ten-byte varint on the wire, whereas
   * 0 to 127 take a single byte after the tag.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  public AwardConfig(String config_id, AwardCurrency currency, Integer number) {
    this(config_id, currency, number, ByteString.EMPTY);
  }

  /**
   * Arguments are stored as given, with no defaults applied. A null currency or number is
   * therefore possible, and it is left out by encode.
   */
  public AwardConfig(String config_id, AwardCurrency currency, Integer number,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.config_id = config_id;
    this.currency = currency;
    this.number = number;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.config_id = config_id;
    builder.currency = currency;
    builder.number = number;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AwardConfig)) return false;
    AwardConfig o = (AwardConfig) other;
    // unknownFields is compared first, so two configs that differ only in an unrecognised currency
    // number kept from decoding are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(config_id, o.config_id)
        && Internal.equals(currency, o.currency)
        && Internal.equals(number, o.number);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the superclass hashCode field, with 0 meaning not
    // yet computed. With hashes 1 for the unknown bytes and 2, 3, 4 for the fields, the result is
    // ((1*37+2)*37+3)*37+4 = 53506.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (config_id != null ? config_id.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (config_id != null) builder.append(", config_id=").append(config_id);
    if (currency != null) builder.append(", currency=").append(currency);
    if (number != null) builder.append(", number=").append(number);
    // Each present field appends ", name=value", and the first separator becomes AwardConfig{. For
    // example, config_id "a" and number 5 with currency null give AwardConfig{config_id=a,
    // number=5}.
    return builder.replace(0, 2, "AwardConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AwardConfig, Builder> {
    public String config_id;

    public AwardCurrency currency;

    public Integer number;

    /**
     * A fresh Builder never holds null, so build() with no setters encodes an empty id,
     * AwardCurrencyUnknown and 0.
     */
    public Builder() {
      config_id = DEFAULT_CONFIG_ID;
      currency = DEFAULT_CURRENCY;
      number = DEFAULT_NUMBER;
    }

    public Builder config_id(String config_id) {
      this.config_id = config_id;
      return this;
    }

    public Builder currency(AwardCurrency currency) {
      this.currency = currency;
      return this;
    }

    public Builder number(Integer number) {
      this.number = number;
      return this;
    }

    @Override
    public AwardConfig build() {
      return new AwardConfig(config_id, currency, number, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AwardConfig extends ProtoAdapter<AwardConfig> {
    public ProtoAdapter_AwardConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, AwardConfig.class);
    }

    @Override
    public int encodedSize(AwardConfig value) {
      // This must stay field-for-field in step with encode, because enclosing messages take their
      // length prefix from this sum.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_id)
          + AwardCurrency.ADAPTER.encodedSizeWithTag(2, value.currency)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.number)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AwardConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_id);
      AwardCurrency.ADAPTER.encodeWithTag(writer, 2, value.currency);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.number);
      // The unknown bytes, including any kept currency number, are written after the three known
      // tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AwardConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.config_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // An unrecognised currency number makes decode throw EnumConstantNotFoundException.
              // The catch stores the number as a varint unknown field under tag 2, and currency
              // keeps its default.
              builder.currency(AwardCurrency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.number(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 3 are skipped here and collected through the token when the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AwardConfig redact(AwardConfig value) {
      // Only unknown bytes are cleared, which also drops any kept currency number that
      // AwardCurrency did not recognise; known fields pass through.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
