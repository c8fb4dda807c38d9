/*
 * Carries an ErrNo code, a tip string, a submitted flag and a list of int32 option numbers, and
 * converts them to and from protobuf bytes with Wire. Instances are immutable. newBuilder() copies
 * every field into a Builder, the setters change them, and build() makes a new message. ADAPTER
 * does the byte work: encode and encodedSize walk tags 1 to 4 in the same order and then append
 * any unknown bytes, while decode fills a fresh Builder tag by tag. CREATOR lets Android parcel
 * the message through the same ADAPTER.
 */
package edu.drariza.ballot;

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
import java.util.List;

import okio.ByteString;

public final class GetUserBallotDetailResponse extends AndroidMessage<GetUserBallotDetailResponse, GetUserBallotDetailResponse.Builder> {
  public static final ProtoAdapter<GetUserBallotDetailResponse> ADAPTER = new ProtoAdapter_GetUserBallotDetailResponse();

  public static final Parcelable.Creator<GetUserBallotDetailResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from these defaults. A decoded message that lacks tag 1 therefore ends with
   * err_no SUCCESS, not null, and so does one whose tag 1 holds an unrecognized code.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_submitted;

  /**
   * This is a repeated field: asRepeated() writes one tag-4 entry per element, and decode appends
   * one element for each tag-4 entry it reads.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  public GetUserBallotDetailResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      List<Integer> select_options) {
    this(err_no, err_tips, has_submitted, select_options, ByteString.EMPTY);
  }

  public GetUserBallotDetailResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      List<Integer> select_options, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    // equals, hashCode and toString call methods on select_options without a null check, so this
    // field must always hold a list; an empty list means no options.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    // The Builder gets its own mutable copy of the list, because decode and callers add to the
    // Builder's list directly.
    builder.select_options = Internal.copyOf(select_options);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserBallotDetailResponse)) return false;
    GetUserBallotDetailResponse o = (GetUserBallotDetailResponse) other;
    // Unknown fields take part in equality. Two messages with the same four fields but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && select_options.equals(o.select_options);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached value kept by Message, and 0 means not yet computed. Each step folds
    // in one field as result * 37 + fieldHash. With unknown-field hash u and field hashes a, b, c,
    // d, the result is (((u*37+a)*37+b)*37+c)*37+d, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + select_options.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (has_submitted != null) builder.append(", has_submitted=").append(has_submitted);
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    // Every piece begins with ", ", so replacing the first two characters gives, for example,
    // GetUserBallotDetailResponse{err_no=SUCCESS, has_submitted=true} when only those two fields
    // are non-null. If nothing was appended, the result is GetUserBallotDetailResponse{}.
    return builder.replace(0, 2, "GetUserBallotDetailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserBallotDetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public List<Integer> select_options;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      has_submitted = DEFAULT_HAS_SUBMITTED;
      select_options = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder has_submitted(Boolean has_submitted) {
      this.has_submitted = has_submitted;
      return this;
    }

    public Builder select_options(List<Integer> select_options) {
      // Rejects a list that contains null elements, then stores the caller's list itself; build()
      // makes the immutable copy later.
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    @Override
    public GetUserBallotDetailResponse build() {
      return new GetUserBallotDetailResponse(err_no, err_tips, has_submitted, select_options,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserBallotDetailResponse extends ProtoAdapter<GetUserBallotDetailResponse> {
    public ProtoAdapter_GetUserBallotDetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserBallotDetailResponse.class);
    }

    @Override
    public int encodedSize(GetUserBallotDetailResponse value) {
      // Must total exactly the bytes that encode writes, with the same tags, or length prefixes
      // around this message would not match its body.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.select_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserBallotDetailResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.select_options);
      // Unrecognized fields kept by decode, including an unknown err_no number, are written after
      // the known ones so they survive a round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserBallotDetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must go to endMessageAndGetUnknownFields after nextTag returns
      // -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If the number is not an ErrNo constant, the adapter throws. The raw number is then
              // kept as a varint unknown field under tag 1, and err_no keeps its earlier value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          // Appends to the list created by the Builder constructor, so repeated tag-4 entries
          // build up in the order they arrive.
          case 4: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserBallotDetailResponse redact(GetUserBallotDetailResponse value) {
      // No field is marked for redaction, so redact only strips unknown fields and keeps every
      // declared value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
