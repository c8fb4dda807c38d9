/*
 * Carries the answer to a statistics request: an ErrNo code, tip text, and repeated lists of
 * Reward, Honor and Medal messages, usable as protobuf and in Android Parcels. Decoding starts
 * from a Builder holding defaults, sets the two scalar fields, and appends one list element per
 * occurrence of tags 3 to 5. Encoding writes fields 1 to 5 in order, then the kept unknown bytes.
 * encode, encodedSize and decode must agree on these tag numbers.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetUserStimulateStatiticResponse extends AndroidMessage<GetUserStimulateStatiticResponse, GetUserStimulateStatiticResponse.Builder> {
  public static final ProtoAdapter<GetUserStimulateStatiticResponse> ADAPTER = new ProtoAdapter_GetUserStimulateStatiticResponse();

  public static final Parcelable.Creator<GetUserStimulateStatiticResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stimulate.Reward#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Reward> rewards;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.stimulate.Honor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Honor> honors;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.stimulate.Medal#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Medal> medals;

  public GetUserStimulateStatiticResponse(ErrNo err_no, String err_tips, List<Reward> rewards,
      List<Honor> honors, List<Medal> medals) {
    this(err_no, err_tips, rewards, honors, medals, ByteString.EMPTY);
  }

  public GetUserStimulateStatiticResponse(ErrNo err_no, String err_tips, List<Reward> rewards,
      List<Honor> honors, List<Medal> medals, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.rewards = Internal.immutableCopyOf("rewards", rewards);
    this.honors = Internal.immutableCopyOf("honors", honors);
    this.medals = Internal.immutableCopyOf("medals", medals);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.rewards = Internal.copyOf(rewards);
    builder.honors = Internal.copyOf(honors);
    builder.medals = Internal.copyOf(medals);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserStimulateStatiticResponse)) return false;
    GetUserStimulateStatiticResponse o = (GetUserStimulateStatiticResponse) other;
    // The lists compare with List.equals, so the same elements in a different order make two
    // responses unequal. Unknown fields also take part in the comparison.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && rewards.equals(o.rewards)
        && honors.equals(o.honors)
        && medals.equals(o.medals);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each field is folded in, in declaration order, by multiplying the running result by 37 and
      // adding the field's hash. The result is cached in hashCode, with 0 meaning "not computed".
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + rewards.hashCode();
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
    // Empty lists are left out, just as null scalars are. A response built from a default Builder
    // therefore prints only err_no and an empty err_tips.
    if (!rewards.isEmpty()) builder.append(", rewards=").append(rewards);
    if (!honors.isEmpty()) builder.append(", honors=").append(honors);
    if (!medals.isEmpty()) builder.append(", medals=").append(medals);
    return builder.replace(0, 2, "GetUserStimulateStatiticResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserStimulateStatiticResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Reward> rewards;

    public List<Honor> honors;

    public List<Medal> medals;

    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      // These lists start fresh and mutable because decode appends to builder.rewards,
      // builder.honors and builder.medals directly rather than through the setters.
      rewards = Internal.newMutableList();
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

    /**
     * After checkElementsNotNull runs on the elements, the builder keeps the caller's own list
     * object rather than a copy. Any changes the caller makes to that list before build are seen
     * by build.
     */
    public Builder rewards(List<Reward> rewards) {
      Internal.checkElementsNotNull(rewards);
      this.rewards = rewards;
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
    public GetUserStimulateStatiticResponse build() {
      return new GetUserStimulateStatiticResponse(err_no, err_tips, rewards, honors, medals, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserStimulateStatiticResponse extends ProtoAdapter<GetUserStimulateStatiticResponse> {
    public ProtoAdapter_GetUserStimulateStatiticResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserStimulateStatiticResponse.class);
    }

    @Override
    public int encodedSize(GetUserStimulateStatiticResponse value) {
      // Each repeated adapter counts one tagged record per element, so two rewards add two field-3
      // records. This sum must match what encode writes, byte for byte.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Reward.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rewards)
          + Honor.ADAPTER.asRepeated().encodedSizeWithTag(4, value.honors)
          + Medal.ADAPTER.asRepeated().encodedSizeWithTag(5, value.medals)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserStimulateStatiticResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Reward.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rewards);
      Honor.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.honors);
      Medal.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.medals);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserStimulateStatiticResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags 3 to 5 may appear any number of times and interleave with other tags. Each occurrence
      // appends one element, so every list keeps the order its elements had on the wire.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A code that ErrNo.ADAPTER cannot map is kept as an unknown VARINT under tag 1. For
              // code 99, err_no stays at the Builder default SUCCESS, and 99 sits in the unknown
              // fields, which encode writes after field 1.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rewards.add(Reward.ADAPTER.decode(reader)); break;
          case 4: builder.honors.add(Honor.ADAPTER.decode(reader)); break;
          case 5: builder.medals.add(Medal.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserStimulateStatiticResponse redact(GetUserStimulateStatiticResponse value) {
      // Each element of the three lists goes through its own adapter's redact, and the unknown
      // fields are cleared. err_no and err_tips are kept unchanged.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.rewards, Reward.ADAPTER);
      Internal.redactElements(builder.honors, Honor.ADAPTER);
      Internal.redactElements(builder.medals, Medal.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
