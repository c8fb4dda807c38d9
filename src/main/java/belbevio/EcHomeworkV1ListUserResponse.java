/*
 * Carries an ErrNo status, an err_tips string and a repeated list of HomeworkUserInfo messages as
 * an immutable protobuf message that is changed only through the nested Builder. The private
 * adapter writes err_no, err_tips and each list element under tags 1, 2 and 3, then appends
 * retained unknown-field bytes. Decoding feeds a fresh Builder and calls build. ErrNo numbers with
 * no constant, and unknown tags, are kept as unknown fields rather than dropped, so re-encoding
 * writes them back.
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
import java.util.List;

import okio.ByteString;

public final class EcHomeworkV1ListUserResponse extends Message<EcHomeworkV1ListUserResponse, EcHomeworkV1ListUserResponse.Builder> {
  public static final ProtoAdapter<EcHomeworkV1ListUserResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1ListUserResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting values, so a decoded response whose bytes lack tag 1
   * reports Success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "belbevio.HomeworkUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HomeworkUserInfo> homework_list;

  public EcHomeworkV1ListUserResponse(ErrNo err_no, String err_tips, List<HomeworkUserInfo> homework_list) {
    this(err_no, err_tips, homework_list, ByteString.EMPTY);
  }

  public EcHomeworkV1ListUserResponse(ErrNo err_no, String err_tips, List<HomeworkUserInfo> homework_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // equals and hashCode call methods on homework_list with no null check, so the stored list
    // must not be null.
    this.homework_list = Internal.immutableCopyOf("homework_list", homework_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.homework_list = Internal.copyOf(homework_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1ListUserResponse)) return false;
    EcHomeworkV1ListUserResponse o = (EcHomeworkV1ListUserResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && this.homework_list.equals(o.homework_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The list is hashed directly rather than through a null check. By the java.util.List
      // contract an empty list contributes 1.
      result = result * 37 + homework_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty list is left out entirely, so a response with default values prints only err_no and
    // err_tips.
    if (homework_list != null && !homework_list.isEmpty()) builder.append(", homework_list=").append(homework_list);
    return builder.replace(0, 2, "EcHomeworkV1ListUserResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcHomeworkV1ListUserResponse extends ProtoAdapter<EcHomeworkV1ListUserResponse> {
    public ProtoAdapter_EcHomeworkV1ListUserResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1ListUserResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1ListUserResponse value) {
      // The repeated part sums each element with its own tag and length prefix, and the total must
      // equal the bytes encode writes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + HomeworkUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.homework_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1ListUserResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      HomeworkUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.homework_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1ListUserResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // ErrNo.ADAPTER throws EnumConstantNotFoundException for a number with no constant.
            // That number is then saved as a varint unknown field under tag 1, and err_no keeps
            // the Builder default Success. For example, reading 9999 with no matching constant
            // gives err_no Success plus unknown field 1 = 9999, which encode later writes back.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence appends one element, so the list follows wire order. This relies
          // on the fresh Builder's list being mutable.
          case 3: builder.homework_list.add(HomeworkUserInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1ListUserResponse redact(EcHomeworkV1ListUserResponse value) {
      Builder builder = value.newBuilder();
      // Besides dropping unknown fields, this redacts every nested element with its own adapter
      // before building.
      Internal.redactElements(builder.homework_list, HomeworkUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1ListUserResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<HomeworkUserInfo> homework_list;

    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
      // The list starts out mutable so that decode can append to it one element at a time.
      homework_list = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder homework_list(List<HomeworkUserInfo> homework_list) {
      // The given list is stored as passed, so decode-style appends through the Builder afterwards
      // work only if that list is mutable.
      Internal.checkElementsNotNull(homework_list);
      this.homework_list = homework_list;
      return this;
    }

    @Override
    public EcHomeworkV1ListUserResponse build() {
      return new EcHomeworkV1ListUserResponse(err_no, err_tips, homework_list, super.buildUnknownFields());
    }
  }
}
