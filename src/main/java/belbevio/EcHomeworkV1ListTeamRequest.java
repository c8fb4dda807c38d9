/*
 * Wraps one pending-status filter as a protocol buffer message, stored as a HomeworkPendingStatus
 * enum in field 1. The message is immutable. newBuilder copies the filter and unknown bytes into a
 * Builder, and build creates a new message from them. ADAPTER sizes, encodes and decodes the wire
 * form. Unrecognised tags and unknown enum numbers are kept as unknown fields so they are written
 * out again on re-encoding.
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

public final class EcHomeworkV1ListTeamRequest extends Message<EcHomeworkV1ListTeamRequest, EcHomeworkV1ListTeamRequest.Builder> {
  public static final ProtoAdapter<EcHomeworkV1ListTeamRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1ListTeamRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Same value a fresh Builder starts with, so a decoded request without field 1 carries
   * HomeworkPendingStatusAll rather than null.
   */
  public static final HomeworkPendingStatus DEFAULT_PENDING_STATUS = HomeworkPendingStatus.HomeworkPendingStatusAll;

  @WireField(
      tag = 1,
      adapter = "belbevio.HomeworkPendingStatus#ADAPTER"
  )
  public final HomeworkPendingStatus pending_status;

  public EcHomeworkV1ListTeamRequest(HomeworkPendingStatus pending_status) {
    this(pending_status, ByteString.EMPTY);
  }

  /**
   * Unknown bytes passed here are appended verbatim by encode after field 1.
   */
  public EcHomeworkV1ListTeamRequest(HomeworkPendingStatus pending_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pending_status = pending_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.pending_status = pending_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1ListTeamRequest)) return false;
    EcHomeworkV1ListTeamRequest o = (EcHomeworkV1ListTeamRequest) other;
    // Unknown bytes take part in equality, so requests with the same filter but different unknown
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(pending_status, o.pending_status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, which is safe because the fields are final; a result
    // of exactly 0 cannot be told from "not computed" and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (pending_status != null ? pending_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (pending_status != null) builder.append(", pending_status=").append(pending_status);
    // Dropping the leading ", " gives "EcHomeworkV1ListTeamRequest{pending_status=...}"; with a
    // null filter the text is empty and the result is "EcHomeworkV1ListTeamRequest{}".
    return builder.replace(0, 2, "EcHomeworkV1ListTeamRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1ListTeamRequest, Builder> {
    public HomeworkPendingStatus pending_status;

    public Builder() {
      pending_status = HomeworkPendingStatus.HomeworkPendingStatusAll;
    }

    public Builder pending_status(HomeworkPendingStatus pending_status) {
      this.pending_status = pending_status;
      return this;
    }

    @Override
    public EcHomeworkV1ListTeamRequest build() {
      return new EcHomeworkV1ListTeamRequest(pending_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1ListTeamRequest extends ProtoAdapter<EcHomeworkV1ListTeamRequest> {
    public ProtoAdapter_EcHomeworkV1ListTeamRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1ListTeamRequest.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1ListTeamRequest value) {
      // Must agree with encode byte for byte: the tagged field 1 plus the unknown bytes, which are
      // written raw.
      return HomeworkPendingStatus.ADAPTER.encodedSizeWithTag(1, value.pending_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1ListTeamRequest value) throws IOException {
      HomeworkPendingStatus.ADAPTER.encodeWithTag(writer, 1, value.pending_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1ListTeamRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.pending_status(HomeworkPendingStatus.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number this build lacks is stored as an unknown varint under tag 1 rather
              // than failing, and pending_status stays at its default or at the last known value
              // read.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognised tags are skipped by the reader, which records their bytes for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Runs once after the last tag; the token ties it to the beginMessage call above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1ListTeamRequest redact(EcHomeworkV1ListTeamRequest value) {
      // No field is marked redacted, so redaction amounts to dropping unknown bytes from a copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
