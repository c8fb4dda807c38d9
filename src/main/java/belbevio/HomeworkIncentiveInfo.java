/*
 * An immutable protobuf message holding four optional int32 counters under tags 1 to 4, with a
 * nested adapter that writes and parses it and a Builder that assembles it. Parsing runs through
 * the adapter's decode, which fills a fresh Builder tag by tag and then calls build; newBuilder
 * copies a message back into a Builder for edits. Tags the adapter does not recognise are kept as
 * raw bytes, written back out on encode, and counted in equals and hashCode; redact is the one
 * path shown that drops them.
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

public final class HomeworkIncentiveInfo extends Message<HomeworkIncentiveInfo, HomeworkIncentiveInfo.Builder> {
  public static final ProtoAdapter<HomeworkIncentiveInfo> ADAPTER = new ProtoAdapter_HomeworkIncentiveInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor preloads these zeros, so a decoded message missing a tag reports 0
   * rather than null; only the public constructors can leave a field null.
   */
  public static final Integer DEFAULT_TOTAL_COINS = 0;

  public static final Integer DEFAULT_COMPLETE_COINS = 0;

  public static final Integer DEFAULT_CURRENT_CORRECT = 0;

  public static final Integer DEFAULT_CURRENT_COINS = 0;

  /**
   * The tag here must match the number written by hand in the adapter's encodedSize, encode and
   * decode; changing one place without the others breaks round-tripping.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_coins;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer complete_coins;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer current_correct;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer current_coins;

  /**
   * Same as the full constructor, with no unknown field bytes.
   */
  public HomeworkIncentiveInfo(Integer total_coins, Integer complete_coins, Integer current_correct, Integer current_coins) {
    this(total_coins, complete_coins, current_correct, current_coins, ByteString.EMPTY);
  }

  /**
   * Any field may be null, meaning absent: toString skips it and the adapter's INT32 calls write
   * nothing for it.
   */
  public HomeworkIncentiveInfo(Integer total_coins, Integer complete_coins, Integer current_correct, Integer current_coins, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total_coins = total_coins;
    this.complete_coins = complete_coins;
    this.current_correct = current_correct;
    this.current_coins = current_coins;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.total_coins = total_coins;
    builder.complete_coins = complete_coins;
    builder.current_correct = current_correct;
    builder.current_coins = current_coins;
    // Copying the unknown bytes lets a rebuilt message re-encode fields this class could not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HomeworkIncentiveInfo)) return false;
    HomeworkIncentiveInfo o = (HomeworkIncentiveInfo) other;
    // Unknown bytes count toward equality, so two messages with identical counters but different
    // extra bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(total_coins, o.total_coins)
        && Internal.equals(complete_coins, o.complete_coins)
        && Internal.equals(current_correct, o.current_correct)
        && Internal.equals(current_coins, o.current_coins);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; each field
    // is folded in with multiplier 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (total_coins != null ? total_coins.hashCode() : 0);
      result = result * 37 + (complete_coins != null ? complete_coins.hashCode() : 0);
      result = result * 37 + (current_correct != null ? current_correct.hashCode() : 0);
      result = result * 37 + (current_coins != null ? current_coins.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class name, e.g. only total_coins=5 gives "HomeworkIncentiveInfo{total_coins=5}"; with
    // every field null the empty buffer becomes "HomeworkIncentiveInfo{}".
    if (total_coins != null) builder.append(", total_coins=").append(total_coins);
    if (complete_coins != null) builder.append(", complete_coins=").append(complete_coins);
    if (current_correct != null) builder.append(", current_correct=").append(current_correct);
    if (current_coins != null) builder.append(", current_coins=").append(current_coins);
    return builder.replace(0, 2, "HomeworkIncentiveInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_HomeworkIncentiveInfo extends ProtoAdapter<HomeworkIncentiveInfo> {
    public ProtoAdapter_HomeworkIncentiveInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, HomeworkIncentiveInfo.class);
    }

    @Override
    public int encodedSize(HomeworkIncentiveInfo value) {
      // The sum must equal what encode writes, field for field, plus the raw unknown bytes
      // appended at the end.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.total_coins)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.complete_coins)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.current_correct)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.current_coins)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HomeworkIncentiveInfo value) throws IOException {
      // Fields go out in ascending tag order, followed by the preserved unknown bytes unchanged.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total_coins);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.complete_coins);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.current_correct);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.current_coins);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HomeworkIncentiveInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends, so nextTag returns -1 at its end and the same
      // token later hands back the bytes of skipped fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag that repeats simply overwrites the Builder field, so its last value wins.
          case 1: builder.total_coins(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.complete_coins(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.current_correct(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.current_coins(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read and kept instead of failing the parse.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HomeworkIncentiveInfo redact(HomeworkIncentiveInfo value) {
      // Only the unknown bytes are dropped; none of the four counters is marked for redaction, so
      // all are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object whose public fields start at the zero defaults; each setter returns
   * this so calls can be chained before build.
   */
  public static final class Builder extends Message.Builder<HomeworkIncentiveInfo, Builder> {
    public Integer total_coins;

    public Integer complete_coins;

    public Integer current_correct;

    public Integer current_coins;

    public Builder() {
      total_coins = DEFAULT_TOTAL_COINS;
      complete_coins = DEFAULT_COMPLETE_COINS;
      current_correct = DEFAULT_CURRENT_CORRECT;
      current_coins = DEFAULT_CURRENT_COINS;
    }

    public Builder total_coins(Integer total_coins) {
      this.total_coins = total_coins;
      return this;
    }

    public Builder complete_coins(Integer complete_coins) {
      this.complete_coins = complete_coins;
      return this;
    }

    public Builder current_correct(Integer current_correct) {
      this.current_correct = current_correct;
      return this;
    }

    public Builder current_coins(Integer current_coins) {
      this.current_coins = current_coins;
      return this;
    }

    @Override
    public HomeworkIncentiveInfo build() {
      // buildUnknownFields supplies whatever bytes were passed to addUnknownFields, such as those
      // gathered during decode.
      return new HomeworkIncentiveInfo(total_coins, complete_coins, current_correct, current_coins, super.buildUnknownFields());
    }
  }
}
