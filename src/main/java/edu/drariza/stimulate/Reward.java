/*
 * Represents one reward as an AwardCurrency value plus an integer number, with a Builder and a
 * protobuf adapter. GetUserStimulateStatisticResponse holds these under repeated tag 3. Decode
 * starts from Builder defaults, overwrites fields as tags arrive and builds an immutable Reward. A
 * currency number the enum does not know is kept as an unknown field, so it survives a re-encode.
 * Encode writes tag 1, then tag 2, then the unknown bytes.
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

public final class Reward extends AndroidMessage<Reward, Reward.Builder> {
  /**
   * This must be declared before CREATOR, which uses it when the class initialises.
   */
  public static final ProtoAdapter<Reward> ADAPTER = new ProtoAdapter_Reward();

  public static final Parcelable.Creator<Reward> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A decoded reward with no tag 1 ends up with this currency rather than null.
   */
  public static final AwardCurrency DEFAULT_CURRENCY = AwardCurrency.AwardCurrencyUnknown;

  public static final Integer DEFAULT_NUMBER = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.AwardCurrency#ADAPTER"
  )
  public final AwardCurrency currency;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  public Reward(AwardCurrency currency, Integer number) {
    this(currency, number, ByteString.EMPTY);
  }

  /**
   * Nothing is checked here, so currency or number may be null when built this way. Null fields
   * are left out of the encoded bytes.
   */
  public Reward(AwardCurrency currency, Integer number, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.currency = currency;
    this.number = number;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.currency = currency;
    builder.number = number;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Reward)) return false;
    Reward o = (Reward) other;
    // Unknown bytes count toward equality along with both fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(currency, o.currency)
        && Internal.equals(number, o.number);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and 0 means it has not been computed
    // yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (currency != null) builder.append(", currency=").append(currency);
    if (number != null) builder.append(", number=").append(number);
    // For example, a null currency with number 5 gives "Reward{number=5}".
    return builder.replace(0, 2, "Reward{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Reward, Builder> {
    public AwardCurrency currency;

    public Integer number;

    public Builder() {
      currency = DEFAULT_CURRENCY;
      number = DEFAULT_NUMBER;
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
    public Reward build() {
      return new Reward(currency, number, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Reward extends ProtoAdapter<Reward> {
    public ProtoAdapter_Reward() {
      super(FieldEncoding.LENGTH_DELIMITED, Reward.class);
    }

    @Override
    public int encodedSize(Reward value) {
      // This must add up to exactly what encode writes, including the trailing unknown bytes.
      return AwardCurrency.ADAPTER.encodedSizeWithTag(1, value.currency)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.number)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Reward value) throws IOException {
      AwardCurrency.ADAPTER.encodeWithTag(writer, 1, value.currency);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.number);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Reward decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.currency(AwardCurrency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised currency number is stored under tag 1 as a VARINT unknown field,
              // and currency keeps its default AwardCurrencyUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 2 overwrites the earlier number.
          case 2: builder.number(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Reward redact(Reward value) {
      // Redaction only drops unknown bytes; currency and number are unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
