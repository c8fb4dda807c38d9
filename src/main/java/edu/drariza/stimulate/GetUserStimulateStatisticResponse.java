/*
 * Defines the response message that holds an error code, an error text and three repeated lists of
 * Reward, Honor and Medal entries, together with its Builder and the protobuf adapter that reads
 * and writes it. The adapter's decode fills a fresh Builder tag by tag and then calls build.
 * Encode writes tags 1 to 5 in order and appends any unknown bytes last. newBuilder and build
 * convert between the immutable message and the mutable builder, so a change means copy to a
 * builder, edit, build again. Tags this class does not know are carried through a decode and
 * re-encode unchanged.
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

import edu.drariza.common.ErrNo;
import edu.drariza.common.Honor;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetUserStimulateStatisticResponse extends AndroidMessage<GetUserStimulateStatisticResponse, GetUserStimulateStatisticResponse.Builder> {
  /**
   * One shared adapter serves encode, decode, redact and the Parcelable creator. It must be
   * declared before CREATOR, because static initialisers run in order and CREATOR reads it.
   */
  public static final ProtoAdapter<GetUserStimulateStatisticResponse> ADAPTER = new ProtoAdapter_GetUserStimulateStatisticResponse();

  public static final Parcelable.Creator<GetUserStimulateStatisticResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the start value in a fresh Builder, so a decoded response with no tag 1 on the wire
   * has this value rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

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
   * Each occurrence of tag 3 in the input adds one Reward, in input order. An empty list writes no
   * bytes at all.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stimulate.Reward#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Reward> awards;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.Honor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Honor> honors;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.stimulate.Medal#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Medal> medals;

  public GetUserStimulateStatisticResponse(ErrNo err_no, String err_tips, List<Reward> awards,
      List<Honor> honors, List<Medal> medals) {
    this(err_no, err_tips, awards, honors, medals, ByteString.EMPTY);
  }

  /**
   * The three lists are copied into immutable lists, so later edits to the caller's or a builder's
   * lists cannot reach this message. err_no and err_tips are stored as given and may be null.
   */
  public GetUserStimulateStatisticResponse(ErrNo err_no, String err_tips, List<Reward> awards,
      List<Honor> honors, List<Medal> medals, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.awards = Internal.immutableCopyOf("awards", awards);
    this.honors = Internal.immutableCopyOf("honors", honors);
    this.medals = Internal.immutableCopyOf("medals", medals);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets its own mutable copies of the lists, so adding to builder.awards leaves
    // this instance untouched. The unknown fields are carried over so that a rebuilt message
    // writes them again.
    builder.awards = Internal.copyOf(awards);
    builder.honors = Internal.copyOf(honors);
    builder.medals = Internal.copyOf(medals);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserStimulateStatisticResponse)) return false;
    GetUserStimulateStatisticResponse o = (GetUserStimulateStatisticResponse) other;
    // Unknown fields count toward equality, so two responses with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && awards.equals(o.awards)
        && honors.equals(o.honors)
        && medals.equals(o.medals);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // response whose hash really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + awards.hashCode();
      result = result * 37 + honors.hashCode();
      result = result * 37 + medals.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!awards.isEmpty()) builder.append(", awards=").append(awards);
    if (!honors.isEmpty()) builder.append(", honors=").append(honors);
    if (!medals.isEmpty()) builder.append(", medals=").append(medals);
    // Every present part starts with ", ", and replacing the first two characters swaps that
    // leading separator for the class name. With nothing appended, replace on the empty builder
    // still succeeds and gives "GetUserStimulateStatisticResponse{}".
    return builder.replace(0, 2, "GetUserStimulateStatisticResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserStimulateStatisticResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Reward> awards;

    public List<Honor> honors;

    public List<Medal> medals;

    /**
     * The lists start empty and mutable so that decode can append to them directly without calling
     * the list setters.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      awards = Internal.newMutableList();
      honors = Internal.newMutableList();
      medals = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder awards(List<Reward> awards) {
      // A list holding a null element is rejected here. The list object itself is stored, not
      // copied, until build copies it.
      Internal.checkElementsNotNull(awards);
      this.awards = awards;
      return this;
    }

    public Builder honors(List<Honor> honors) {
      Internal.checkElementsNotNull(honors);
      this.honors = honors;
      return this;
    }

    public Builder medals(List<Medal> medals) {
      Internal.checkElementsNotNull(medals);
      this.medals = medals;
      return this;
    }

    @Override
    public GetUserStimulateStatisticResponse build() {
      return new GetUserStimulateStatisticResponse(err_no, err_tips, awards, honors, medals,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserStimulateStatisticResponse extends ProtoAdapter<GetUserStimulateStatisticResponse> {
    public ProtoAdapter_GetUserStimulateStatisticResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserStimulateStatisticResponse.class);
    }

    @Override
    public int encodedSize(GetUserStimulateStatisticResponse value) {
      // This must count exactly the bytes that encode writes. Null scalars and empty lists add 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Reward.ADAPTER.asRepeated().encodedSizeWithTag(3, value.awards)
          + Honor.ADAPTER.asRepeated().encodedSizeWithTag(4, value.honors)
          + Medal.ADAPTER.asRepeated().encodedSizeWithTag(5, value.medals)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserStimulateStatisticResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Reward.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.awards);
      Honor.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.honors);
      Medal.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.medals);
      // Unknown fields are written after all known tags, so their original position among the
      // known fields is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserStimulateStatisticResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop. Tags may arrive in any
      // order, and a second tag 1 or 2 overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not know is kept as a VARINT unknown field under
              // tag 1 instead of failing the decode, so encoding the result writes it back. err_no
              // then keeps its builder default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.awards.add(Reward.ADAPTER.decode(reader)); break;
          case 4: builder.honors.add(Honor.ADAPTER.decode(reader)); break;
          case 5: builder.medals.add(Medal.ADAPTER.decode(reader)); break;
          default: {
            // The skipped field is recorded by the reader, and endMessageAndGetUnknownFields below
            // hands it to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserStimulateStatisticResponse redact(GetUserStimulateStatisticResponse value) {
      // Redaction recurses into every list element through that element's own adapter and drops
      // unknown fields. err_no and err_tips are kept as they are.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.awards, Reward.ADAPTER);
      Internal.redactElements(builder.honors, Honor.ADAPTER);
      Internal.redactElements(builder.medals, Medal.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
