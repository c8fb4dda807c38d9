/*
 * Carries the single teacher identifier sent when asking for a teacher's details, as an immutable
 * Wire protobuf message. Instances come from the constructors, from the Builder, or from ADAPTER's
 * decode, which fills a fresh Builder field by field before calling build(). ADAPTER also
 * measures, writes and redacts messages. Tags the schema does not know are kept as raw bytes, so
 * encode writes them back after the known field.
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

/**
 * 查询老师详情
 */
public final class EcTeacherV1DetailRequest extends Message<EcTeacherV1DetailRequest, EcTeacherV1DetailRequest.Builder> {
  /**
   * Single static codec passed to the superclass constructor of every instance; encoding, decoding
   * and size computation all go through it.
   */
  public static final ProtoAdapter<EcTeacherV1DetailRequest> ADAPTER = new ProtoAdapter_EcTeacherV1DetailRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts from this empty string, so a decoded message that lacks tag 1 holds ""
   * rather than null, while the constructors accept null as given.
   */
  public static final String DEFAULT_TEACHER_ID = "";

  /**
   * 老师ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  /**
   * Convenience form for messages built in code, which have no unknown bytes to carry.
   */
  public EcTeacherV1DetailRequest(String teacher_id) {
    this(teacher_id, ByteString.EMPTY);
  }

  public EcTeacherV1DetailRequest(String teacher_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_id = teacher_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies the field and the preserved unknown bytes, so build() on an unchanged builder yields
    // an equal message.
    Builder builder = new Builder();
    builder.teacher_id = teacher_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeacherV1DetailRequest)) return false;
    EcTeacherV1DetailRequest o = (EcTeacherV1DetailRequest) other;
    // Unknown bytes take part in equality, so two requests with the same teacher_id but different
    // extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(teacher_id, o.teacher_id);
  }

  @Override
  public int hashCode() {
    // Reuses the hash cached in Message's hashCode field; zero means not yet computed, so a hash
    // that really is zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    // Each present field is appended with a leading ", " that replace swaps for the class prefix:
    // with teacher_id "7" the text ", teacher_id=7" becomes
    // EcTeacherV1DetailRequest{teacher_id=7}, and with null the empty builder becomes
    // EcTeacherV1DetailRequest{}.
    return builder.replace(0, 2, "EcTeacherV1DetailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcTeacherV1DetailRequest, Builder> {
    public String teacher_id;

    public Builder() {
      teacher_id = DEFAULT_TEACHER_ID;
    }

    /**
     * 老师ID
     */
    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    @Override
    public EcTeacherV1DetailRequest build() {
      return new EcTeacherV1DetailRequest(teacher_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcTeacherV1DetailRequest extends ProtoAdapter<EcTeacherV1DetailRequest> {
    public ProtoAdapter_EcTeacherV1DetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeacherV1DetailRequest.class);
    }

    @Override
    public int encodedSize(EcTeacherV1DetailRequest value) {
      // A null teacher_id adds zero bytes here and is skipped by encode, so the size matches what
      // encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeacherV1DetailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeacherV1DetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token is needed after the loop to end this message and collect the unknown fields the
      // reader buffered meanwhile.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; a repeated tag 1 overwrites the
      // earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and buffered by the reader rather than dropped, so
            // they survive a decode and re-encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeacherV1DetailRequest redact(EcTeacherV1DetailRequest value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown bytes; teacher_id is kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
