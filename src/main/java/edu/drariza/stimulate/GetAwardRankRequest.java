/*
 * Immutable protobuf request that carries room_id (tag 1), an AwardCurrency (tag 2), and two int32
 * values, offset (tag 3) and count (tag 4). ADAPTER decodes bytes into a Builder whose build()
 * yields the message. encode writes the four fields in tag order and then any unknown bytes saved
 * at decode time, so round trips keep unrecognized fields. newBuilder copies every field into a
 * fresh Builder for edits, and CREATOR parcels the message through the same adapter.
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

public final class GetAwardRankRequest extends AndroidMessage<GetAwardRankRequest, GetAwardRankRequest.Builder> {
  public static final ProtoAdapter<GetAwardRankRequest> ADAPTER = new ProtoAdapter_GetAwardRankRequest();

  public static final Parcelable.Creator<GetAwardRankRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final AwardCurrency DEFAULT_CURRENCY = AwardCurrency.AwardCurrencyUnknown;

  /**
   * offset and count are boxed Integers. The builder starts both at 0, but the constructors accept
   * null, and a null field adds nothing to the encoded size or output.
   */
  public static final Integer DEFAULT_OFFSET = 0;

  public static final Integer DEFAULT_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.AwardCurrency#ADAPTER"
  )
  public final AwardCurrency currency;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer offset;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  public GetAwardRankRequest(String room_id, AwardCurrency currency, Integer offset,
      Integer count) {
    this(room_id, currency, offset, count, ByteString.EMPTY);
  }

  /**
   * Nothing is range-checked here: null, negative or very large offset and count values are stored
   * exactly as given.
   */
  public GetAwardRankRequest(String room_id, AwardCurrency currency, Integer offset, Integer count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.currency = currency;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.currency = currency;
    builder.offset = offset;
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAwardRankRequest)) return false;
    GetAwardRankRequest o = (GetAwardRankRequest) other;
    // Internal.equals counts two nulls as equal. A missing offset therefore matches only another
    // missing offset, not 0.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(currency, o.currency)
        && Internal.equals(offset, o.offset)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Starting from the unknown-bytes hash, each field is folded in as result * 37 + fieldHash,
      // with 0 for a null field. Field order matters, and the result is cached, so a hash of
      // exactly 0 is recomputed each call.
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (offset != null ? offset.hashCode() : 0);
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (currency != null) builder.append(", currency=").append(currency);
    if (offset != null) builder.append(", offset=").append(offset);
    if (count != null) builder.append(", count=").append(count);
    // Null fields are skipped. For example, room_id "r", null currency, offset 0 and count 20
    // print as GetAwardRankRequest{room_id=r, offset=0, count=20}.
    return builder.replace(0, 2, "GetAwardRankRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetAwardRankRequest, Builder> {
    public String room_id;

    public AwardCurrency currency;

    public Integer offset;

    public Integer count;

    /**
     * Every field starts at its DEFAULT_ constant, so a decode that meets no tags, or a bare
     * build(), has no null fields.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      currency = DEFAULT_CURRENCY;
      offset = DEFAULT_OFFSET;
      count = DEFAULT_COUNT;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder currency(AwardCurrency currency) {
      this.currency = currency;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = offset;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    @Override
    public GetAwardRankRequest build() {
      return new GetAwardRankRequest(room_id, currency, offset, count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetAwardRankRequest extends ProtoAdapter<GetAwardRankRequest> {
    public ProtoAdapter_GetAwardRankRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAwardRankRequest.class);
    }

    @Override
    public int encodedSize(GetAwardRankRequest value) {
      // This must match encode() tag for tag. INT32 is a plain varint, so a value below 128 costs
      // one byte plus a one-byte tag, while a negative offset or count costs ten bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + AwardCurrency.ADAPTER.encodedSizeWithTag(2, value.currency)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAwardRankRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      AwardCurrency.ADAPTER.encodeWithTag(writer, 2, value.currency);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
      // The unknown bytes go last, after the known fields, exactly as they were captured during
      // decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAwardRankRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag() returns -1 at the end of this message. Tags above 4 are
      // preserved as unknown fields rather than rejected.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // A currency number this client does not define raises
              // EnumConstantNotFoundException.
              builder.currency(AwardCurrency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is saved as a tag-2 varint unknown field so re-encoding keeps it.
              // currency keeps DEFAULT_CURRENCY unless an earlier tag 2 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 3 or 4 overwrites the earlier value, so the last occurrence wins.
          case 3: builder.offset(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetAwardRankRequest redact(GetAwardRankRequest value) {
      // All four known fields are kept and only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
