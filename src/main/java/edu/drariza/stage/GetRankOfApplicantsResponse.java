/*
 * Immutable protobuf reply with four fields: an ErrNo status (tag 1), an err_tips string (tag 2),
 * and two INT32 values, rank (tag 3) and fetch_interval (tag 4). Builder gives each a non-null
 * default, ErrNo.SUCCESS, "" and 0. The constructors store exactly what they are given, null
 * included. The nested adapter encodes the fields in tag order followed by the unrecognised bytes.
 * It decodes back through Builder, saving unknown tags and unmatched err_no numbers as unknown
 * fields. CREATOR reuses the adapter for Android Parcel transport.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class GetRankOfApplicantsResponse extends AndroidMessage<GetRankOfApplicantsResponse, GetRankOfApplicantsResponse.Builder> {
  /**
   * Must be set before CREATOR, which static initialisation order guarantees because it is
   * declared first.
   */
  public static final ProtoAdapter<GetRankOfApplicantsResponse> ADAPTER = new ProtoAdapter_GetRankOfApplicantsResponse();

  public static final Parcelable.Creator<GetRankOfApplicantsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Integer DEFAULT_RANK = 0;

  public static final Integer DEFAULT_FETCH_INTERVAL = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * INT32 is written as a plain varint, so a negative rank is sign-extended; -1 takes 10 bytes
   * after the tag, while 5 takes 1.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rank;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer fetch_interval;

  /**
   * Both Integer parameters are the same type, so swapping rank and fetch_interval at a call site
   * compiles silently; Builder setters avoid that.
   */
  public GetRankOfApplicantsResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer fetch_interval) {
    this(err_no, err_tips, rank, fetch_interval, ByteString.EMPTY);
  }

  /**
   * The order of assignment is irrelevant, but the argument order here must match every call,
   * including build() below.
   */
  public GetRankOfApplicantsResponse(ErrNo err_no, String err_tips, Integer rank,
      Integer fetch_interval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.rank = rank;
    this.fetch_interval = fetch_interval;
  }

  /**
   * Copies all four fields and the unknown bytes, so newBuilder().build() equals the original.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.rank = rank;
    builder.fetch_interval = fetch_interval;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * All four fields and the unknown bytes must match; Integer values compare by value through
   * Internal.equals, and two nulls count as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRankOfApplicantsResponse)) return false;
    GetRankOfApplicantsResponse o = (GetRankOfApplicantsResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(rank, o.rank)
        && Internal.equals(fetch_interval, o.fetch_interval);
  }

  /**
   * Cached in the inherited hashCode field, where 0 means not computed, so a true 0 hash is
   * recomputed each call. Fields fold in order err_no, err_tips, rank, fetch_interval, each as
   * result * 37 + hash, with null as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (fetch_interval != null ? fetch_interval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field adds ", name=value", and the leading separator becomes the prefix; rank 3
   * alone gives "GetRankOfApplicantsResponse{rank=3}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (rank != null) builder.append(", rank=").append(rank);
    if (fetch_interval != null) builder.append(", fetch_interval=").append(fetch_interval);
    return builder.replace(0, 2, "GetRankOfApplicantsResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetRankOfApplicantsResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Integer rank;

    public Integer fetch_interval;

    /**
     * With these defaults a response built without setters writes all four tags: status SUCCESS,
     * empty tips, and rank and fetch_interval as 0, not omitted.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      rank = DEFAULT_RANK;
      fetch_interval = DEFAULT_FETCH_INTERVAL;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder fetch_interval(Integer fetch_interval) {
      this.fetch_interval = fetch_interval;
      return this;
    }

    @Override
    public GetRankOfApplicantsResponse build() {
      return new GetRankOfApplicantsResponse(err_no, err_tips, rank, fetch_interval,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetRankOfApplicantsResponse extends ProtoAdapter<GetRankOfApplicantsResponse> {
    public ProtoAdapter_GetRankOfApplicantsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRankOfApplicantsResponse.class);
    }

    @Override
    public int encodedSize(GetRankOfApplicantsResponse value) {
      // Must match encode exactly; rank 5 costs 2 bytes (tag + one-byte varint), rank -1 costs 11,
      // a null field costs 0, and unknown bytes add their own length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rank)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fetch_interval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRankOfApplicantsResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rank);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fetch_interval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRankOfApplicantsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When ErrNo.ADAPTER meets a number with no constant, it throws, and the number is kept
          // as an unknown varint under tag 1 so it is re-encoded. err_no keeps its current value,
          // SUCCESS unless an earlier tag 1 set it.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A rank or fetch_interval missing from the input stays at the Builder default 0, so
          // after decoding, 0 cannot be told apart from absent.
          case 3: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.fetch_interval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Removes only the unknown bytes, including saved unmatched err_no numbers; all four declared
     * fields are kept since none is marked redacted.
     */
    @Override
    public GetRankOfApplicantsResponse redact(GetRankOfApplicantsResponse value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
