/*
 * Represents one ranking entry: a user id, an int32 index, an AwardCurrency, an int32 number and a
 * repeated list of Honor values, under tags 1 to 5, as an immutable protobuf message. The
 * constructor freezes honors into an immutable copy, and newBuilder hands out a mutable copy, so
 * editing a Builder never changes an existing item. decode appends one Honor for every tag 5 it
 * meets. encode writes the list with the repeated form of Honor.ADAPTER. Redaction clears unknown
 * bytes and redacts each honor through its own adapter.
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
import edu.drariza.common.Honor;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class AwardRankItem extends AndroidMessage<AwardRankItem, AwardRankItem.Builder> {
  public static final ProtoAdapter<AwardRankItem> ADAPTER = new ProtoAdapter_AwardRankItem();

  /**
   * This relies on ADAPTER already being set, since static fields initialise in declaration order.
   */
  public static final Parcelable.Creator<AwardRankItem> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_INDEX = 0;

  public static final AwardCurrency DEFAULT_CURRENCY = AwardCurrency.AwardCurrencyUnknown;

  public static final Integer DEFAULT_NUMBER = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer index;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.AwardCurrency#ADAPTER"
  )
  public final AwardCurrency currency;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  /**
   * Because the field is REPEATED, each Honor may arrive as a separate tag 5 entry; decode adds
   * each one in arrival order.
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.common.Honor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Honor> honors;

  public AwardRankItem(String user_id, Integer index, AwardCurrency currency, Integer number,
      List<Honor> honors) {
    this(user_id, index, currency, number, honors, ByteString.EMPTY);
  }

  /**
   * honors is copied into an immutable list, so later changes to the caller's list do not reach
   * this item. equals and hashCode use honors without null checks and rely on this copy.
   */
  public AwardRankItem(String user_id, Integer index, AwardCurrency currency, Integer number,
      List<Honor> honors, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.index = index;
    this.currency = currency;
    this.number = number;
    this.honors = Internal.immutableCopyOf("honors", honors);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.index = index;
    builder.currency = currency;
    builder.number = number;
    // The copy is mutable and separate from the frozen list, so appending to builder.honors leaves
    // this item unchanged.
    builder.honors = Internal.copyOf(honors);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AwardRankItem)) return false;
    AwardRankItem o = (AwardRankItem) other;
    // honors is compared by list equality, so the same Honors in a different order make two items
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(index, o.index)
        && Internal.equals(currency, o.currency)
        && Internal.equals(number, o.number)
        && honors.equals(o.honors);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass hashCode, with 0 meaning not yet computed. Five fields
    // fold in as result*37 plus each hash; with hashes 1 to 6 in order the result is 2740693, and
    // larger values wrap on overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (index != null ? index.hashCode() : 0);
      result = result * 37 + (currency != null ? currency.hashCode() : 0);
      result = result * 37 + (number != null ? number.hashCode() : 0);
      result = result * 37 + honors.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (index != null) builder.append(", index=").append(index);
    if (currency != null) builder.append(", currency=").append(currency);
    if (number != null) builder.append(", number=").append(number);
    // An empty honors list is omitted from the text, just as null scalar fields are.
    if (!honors.isEmpty()) builder.append(", honors=").append(honors);
    return builder.replace(0, 2, "AwardRankItem{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AwardRankItem, Builder> {
    public String user_id;

    public Integer index;

    public AwardCurrency currency;

    public Integer number;

    public List<Honor> honors;

    public Builder() {
      user_id = DEFAULT_USER_ID;
      index = DEFAULT_INDEX;
      currency = DEFAULT_CURRENCY;
      number = DEFAULT_NUMBER;
      // honors starts as an empty mutable list rather than null, so decode can add to it directly.
      honors = Internal.newMutableList();
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder index(Integer index) {
      this.index = index;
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

    /**
     * This rejects a list that contains null elements, but it keeps the caller's list object
     * itself; build() takes the immutable copy.
     */
    public Builder honors(List<Honor> honors) {
      Internal.checkElementsNotNull(honors);
      this.honors = honors;
      return this;
    }

    @Override
    public AwardRankItem build() {
      return new AwardRankItem(user_id, index, currency, number, honors,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AwardRankItem extends ProtoAdapter<AwardRankItem> {
    public ProtoAdapter_AwardRankItem() {
      super(FieldEncoding.LENGTH_DELIMITED, AwardRankItem.class);
    }

    @Override
    public int encodedSize(AwardRankItem value) {
      // The repeated adapter sizes every honor with its own tag 5, and the total must match encode
      // exactly.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.index)
          + AwardCurrency.ADAPTER.encodedSizeWithTag(3, value.currency)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.number)
          + Honor.ADAPTER.asRepeated().encodedSizeWithTag(5, value.honors)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AwardRankItem value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.index);
      AwardCurrency.ADAPTER.encodeWithTag(writer, 3, value.currency);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.number);
      // The repeated adapter writes each honor as its own tag 5 entry, in list order; an empty
      // list writes nothing.
      Honor.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.honors);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AwardRankItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.index(ProtoAdapter.INT32.decode(reader)); break;
          case 3: {
            try {
              // A currency number that AwardCurrency does not know is caught and stored as a
              // varint unknown field under tag 3. currency keeps its default.
              builder.currency(AwardCurrency.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.number(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 5 adds one element without clearing earlier ones, so three tag 5 entries on
          // the wire give a list of three honors.
          case 5: builder.honors.add(Honor.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AwardRankItem redact(AwardRankItem value) {
      Builder builder = value.newBuilder();
      // Each honor in the Builder's list is replaced by its redacted form through Honor.ADAPTER
      // before the unknown bytes are cleared; the scalar fields stay as they are.
      Internal.redactElements(builder.honors, Honor.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
