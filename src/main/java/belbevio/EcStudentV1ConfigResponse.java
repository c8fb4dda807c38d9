/*
 * Defines an immutable protobuf message holding an ErrNo status, an error tip string and two
 * contact strings (tags 1 to 4), with a Wire Builder and ProtoAdapter to create and serialize it.
 * Instances come from the constructors or from Builder.build(), which hands the builder's fields
 * and collected unknown bytes to the five-argument constructor. The adapter's decode fills a fresh
 * Builder from the wire. Tags it does not know, and enum numbers with no ErrNo constant, go into
 * unknown fields, and encode writes those bytes back after the known fields.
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

public final class EcStudentV1ConfigResponse extends Message<EcStudentV1ConfigResponse, EcStudentV1ConfigResponse.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * These defaults match what the Builder constructor assigns, so a decoded message that lacks a
   * given tag ends up with exactly these values.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_CONTACT_PHONE = "";

  public static final String DEFAULT_CONTACT_TIME = "";

  /**
   * Each constructor passes this adapter to Message, so it has to be initialised before any
   * instance is created.
   */
  public static final ProtoAdapter<EcStudentV1ConfigResponse> ADAPTER = new ProtoAdapter_EcStudentV1ConfigResponse();

  /**
   * On decode, an enum number with no matching ErrNo constant is not stored here; it is kept as an
   * unknown field instead.
   */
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String contact_phone;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String contact_time;

  /**
   * No unknown bytes are attached. Null arguments are accepted and are simply left out when
   * encoding, because Wire's encodeWithTag skips null values.
   */
  public EcStudentV1ConfigResponse(ErrNo err_no, String err_tips, String contact_phone, String contact_time) {
    this(err_no, err_tips, contact_phone, contact_time, ByteString.EMPTY);
  }

  /**
   * Stores the values exactly as given, with no null checks and no defaults. unknownFields carries
   * raw bytes for tags this class does not model.
   */
  public EcStudentV1ConfigResponse(ErrNo err_no, String err_tips, String contact_phone, String contact_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.contact_phone = contact_phone;
    this.contact_time = contact_time;
  }

  @Override
  public Builder newBuilder() {
    // Copies all four fields and the unknown bytes, so calling build() on an unmodified copy gives
    // an equal message.
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.contact_phone = contact_phone;
    builder.contact_time = contact_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown bytes take part in equality, so two messages with the same four fields but different
    // preserved unknown tags are not equal.
    if (other == this) return true;
    if (!(other instanceof EcStudentV1ConfigResponse)) return false;
    EcStudentV1ConfigResponse o = (EcStudentV1ConfigResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(contact_phone, o.contact_phone)
        && Internal.equals(contact_time, o.contact_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means it has not been computed
    // yet. A result that happens to be 0 is just recomputed on the next call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (contact_phone != null ? contact_phone.hashCode() : 0);
      result = result * 37 + (contact_time != null ? contact_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field adds a leading ", " that the final replace swaps for the class name.
    // With only err_tips="x" set, ", err_tips=x" becomes "EcStudentV1ConfigResponse{err_tips=x}".
    // With every field null the builder is empty, and the call still gives
    // "EcStudentV1ConfigResponse{}".
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (contact_phone != null) builder.append(", contact_phone=").append(contact_phone);
    if (contact_time != null) builder.append(", contact_time=").append(contact_time);
    return builder.replace(0, 2, "EcStudentV1ConfigResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcStudentV1ConfigResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String contact_phone;

    public String contact_time;

    /**
     * Fields start at the DEFAULT_ values rather than null, so a built message has non-null fields
     * unless a setter or a direct assignment stores null.
     */
    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
      contact_phone = "";
      contact_time = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder contact_phone(String contact_phone) {
      this.contact_phone = contact_phone;
      return this;
    }

    public Builder contact_time(String contact_time) {
      this.contact_time = contact_time;
      return this;
    }

    @Override
    public EcStudentV1ConfigResponse build() {
      return new EcStudentV1ConfigResponse(err_no, err_tips, contact_phone, contact_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcStudentV1ConfigResponse extends ProtoAdapter<EcStudentV1ConfigResponse> {
    public ProtoAdapter_EcStudentV1ConfigResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1ConfigResponse.class);
    }

    @Override
    public int encodedSize(EcStudentV1ConfigResponse value) {
      // This must equal the byte count that encode writes. A null field adds 0 through
      // encodedSizeWithTag, and the unknown bytes are counted as they are.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.contact_phone)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.contact_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1ConfigResponse value) throws IOException {
      // Because the Builder defaults are non-null, a message decoded from input that omitted a tag
      // still re-encodes Success or an empty string for it.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.contact_phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contact_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1ConfigResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields and marks where this
      // message's bytes end, so nextTag returns -1 at that boundary.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is kept as a VARINT under tag 1 so re-encoding preserves it. err_no
              // keeps its previous value, which is Success unless an earlier tag 1 set something
              // else.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears more than once, the last value read replaces the earlier ones.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.contact_phone(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.contact_time(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // readUnknownField consumes the value so the loop stays aligned, and it buffers the
            // bytes for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1ConfigResponse redact(EcStudentV1ConfigResponse value) {
      // Only the unknown bytes are dropped. No field is marked for redaction, so all four are
      // copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
