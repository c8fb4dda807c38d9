/*
 * Returns an ErrNo code (field 1), a tip string (field 2) and a repeated list of HomeworkTeamInfo
 * entries (field 3) as one protocol buffer message. The constructor keeps an immutable copy of the
 * list, while newBuilder gives the Builder a mutable copy. Because of this, edits made to a
 * builder never reach the message it came from. ADAPTER writes each list entry as its own field-3
 * record, and on decode it appends entries in the order they arrive. Unknown tags and ErrNo
 * numbers the build does not know are kept as unknown fields. Redaction passes every entry through
 * HomeworkTeamInfo's adapter and drops unknown bytes.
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

public final class EcHomeworkV1ListTeamResponse extends Message<EcHomeworkV1ListTeamResponse, EcHomeworkV1ListTeamResponse.Builder> {
  public static final ProtoAdapter<EcHomeworkV1ListTeamResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1ListTeamResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Same value a fresh Builder starts with, so a decoded response without field 1 reports Success.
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

  /**
   * 返回作业列表
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.HomeworkTeamInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HomeworkTeamInfo> homework_list;

  public EcHomeworkV1ListTeamResponse(ErrNo err_no, String err_tips, List<HomeworkTeamInfo> homework_list) {
    this(err_no, err_tips, homework_list, ByteString.EMPTY);
  }

  public EcHomeworkV1ListTeamResponse(ErrNo err_no, String err_tips, List<HomeworkTeamInfo> homework_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The copy is immutable, so later changes to the list the caller passed in, such as a
    // Builder's own list, do not alter this message.
    this.homework_list = Internal.immutableCopyOf("homework_list", homework_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy, so the builder can add or replace entries without touching this message's
    // immutable list.
    builder.homework_list = Internal.copyOf(homework_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1ListTeamResponse)) return false;
    EcHomeworkV1ListTeamResponse o = (EcHomeworkV1ListTeamResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && homework_list.equals(o.homework_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // The list is hashed directly; an empty list contributes the List hash of 1. The combined
      // result is cached, and a result of exactly 0 is recomputed on every call.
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
    // An empty list is left out, so a response with no entries prints only err_no and err_tips,
    // e.g. "EcHomeworkV1ListTeamResponse{err_no=Success, err_tips=}".
    if (homework_list != null && !homework_list.isEmpty()) builder.append(", homework_list=").append(homework_list);
    return builder.replace(0, 2, "EcHomeworkV1ListTeamResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1ListTeamResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<HomeworkTeamInfo> homework_list;

    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
      // Starts empty and mutable so decode can append one entry for each field-3 record it reads.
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

    /**
     * 返回作业列表
     */
    public Builder homework_list(List<HomeworkTeamInfo> homework_list) {
      // Rejects a list that holds null entries; the list itself is kept by reference until build
      // copies it, so changes made to it before build are included.
      Internal.checkElementsNotNull(homework_list);
      this.homework_list = homework_list;
      return this;
    }

    @Override
    public EcHomeworkV1ListTeamResponse build() {
      return new EcHomeworkV1ListTeamResponse(err_no, err_tips, homework_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1ListTeamResponse extends ProtoAdapter<EcHomeworkV1ListTeamResponse> {
    public ProtoAdapter_EcHomeworkV1ListTeamResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1ListTeamResponse.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1ListTeamResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + HomeworkTeamInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.homework_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1ListTeamResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      HomeworkTeamInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.homework_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1ListTeamResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An unknown ErrNo number is kept as an unknown varint under tag 1, and err_no keeps
              // its default or earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // Each tag-3 record holds one entry, so a list of three arrives as three records and
            // is rebuilt in wire order.
            builder.homework_list.add(HomeworkTeamInfo.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and attaches the bytes skipped at the default
      // branch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1ListTeamResponse redact(EcHomeworkV1ListTeamResponse value) {
      Builder builder = value.newBuilder();
      // Replaces each entry in the builder's copied list with its redacted form, so the original
      // message's entries are untouched.
      Internal.redactElements(builder.homework_list, HomeworkTeamInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
