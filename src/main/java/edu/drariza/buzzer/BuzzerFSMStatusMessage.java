/*
 * Carries one buzzer's status report as an immutable protobuf message that Wire can encode and
 * decode and Android can parcel. The report holds the buzzer id, a BuzzerStatusType, and the
 * student's id, name and avatar URL. Values are collected on a Builder, whose constructor fills
 * each field from its DEFAULT_ constant, and build() freezes them into the message together with
 * any unknown fields. The nested adapter writes tags 1 to 5 and then the raw unknown-field bytes.
 * Its decode reads them back through the same Builder, so tags it does not recognise survive a
 * decode and re-encode round trip.
 */
package edu.drariza.buzzer;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class BuzzerFSMStatusMessage extends AndroidMessage<BuzzerFSMStatusMessage, BuzzerFSMStatusMessage.Builder> {
  /**
   * ADAPTER must be declared before CREATOR because static initializers run in order and CREATOR
   * is built from it. Each instance also hands it to super, so the base class serializes through
   * it.
   */
  public static final ProtoAdapter<BuzzerFSMStatusMessage> ADAPTER = new ProtoAdapter_BuzzerFSMStatusMessage();

  public static final Parcelable.Creator<BuzzerFSMStatusMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor. The public constructors store
   * whatever they receive, including null.
   */
  public static final String DEFAULT_BUZZER_ID = "";

  public static final BuzzerStatusType DEFAULT_STATUS = BuzzerStatusType.BuzzerUnknown;

  public static final String DEFAULT_STUDENT_ID = "";

  public static final String DEFAULT_STUDENT_NAME = "";

  public static final String DEFAULT_STUDENT_AVATAR_URL = "";

  /**
   * 抢答器id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buzzer_id;

  /**
   * 抢答器状态
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.buzzer.BuzzerStatusType#ADAPTER"
  )
  public final BuzzerStatusType status;

  /**
   * 学生id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  /**
   * 学生名字
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_name;

  /**
   * 学生头像
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_avatar_url;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public BuzzerFSMStatusMessage(String buzzer_id, BuzzerStatusType status, String student_id,
      String student_name, String student_avatar_url) {
    this(buzzer_id, status, student_id, student_name, student_avatar_url, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given, with no null checks, so any field may be null. equals, hashCode
   * and toString all handle null fields.
   */
  public BuzzerFSMStatusMessage(String buzzer_id, BuzzerStatusType status, String student_id,
      String student_name, String student_avatar_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buzzer_id = buzzer_id;
    this.status = status;
    this.student_id = student_id;
    this.student_name = student_name;
    this.student_avatar_url = student_avatar_url;
  }

  /**
   * Copies every field and the unknown fields into a fresh Builder. Editing that builder and
   * calling build() yields a new message and leaves this one unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.buzzer_id = buzzer_id;
    builder.status = status;
    builder.student_id = student_id;
    builder.student_name = student_name;
    builder.student_avatar_url = student_avatar_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BuzzerFSMStatusMessage)) return false;
    BuzzerFSMStatusMessage o = (BuzzerFSMStatusMessage) other;
    // Unknown fields take part in equality, so two messages with identical five fields still
    // differ if one carries an extra unrecognised tag. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buzzer_id, o.buzzer_id)
        && Internal.equals(status, o.status)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(student_name, o.student_name)
        && Internal.equals(student_avatar_url, o.student_avatar_url);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A
    // message whose hash really is 0 is recomputed on every call, which gives the same answer
    // because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null counting
      // as 0. For example, a running value of 2 and a field hash of 5 give 2*37+5 = 79. Overflow
      // wraps around silently.
      result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (student_name != null ? student_name.hashCode() : 0);
      result = result * 37 + (student_avatar_url != null ? student_avatar_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is prefixed with ", ". The replace below swaps those first two
    // characters for the class name and brace, so a message with only buzzer_id "b1" set prints
    // BuzzerFSMStatusMessage{buzzer_id=b1}.
    if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
    if (status != null) builder.append(", status=").append(status);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (student_name != null) builder.append(", student_name=").append(student_name);
    if (student_avatar_url != null) builder.append(", student_avatar_url=").append(student_avatar_url);
    // When every field is null the builder is empty. replace clamps its end index to the length,
    // so the result is BuzzerFSMStatusMessage{}.
    return builder.replace(0, 2, "BuzzerFSMStatusMessage{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED is the framing used when this message is nested inside another one.
   */
  private static final class ProtoAdapter_BuzzerFSMStatusMessage extends ProtoAdapter<BuzzerFSMStatusMessage> {
    public ProtoAdapter_BuzzerFSMStatusMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, BuzzerFSMStatusMessage.class);
    }

    @Override
    public int encodedSize(BuzzerFSMStatusMessage value) {
      // The sum must equal exactly the bytes encode writes, field for field, because a length
      // prefix for this message is taken from it. For example, buzzer_id "ab" costs one key byte,
      // one length byte and two data bytes, 4 in all. Unknown fields are counted at their raw
      // size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buzzer_id)
          + BuzzerStatusType.ADAPTER.encodedSizeWithTag(2, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.student_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.student_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.student_avatar_url)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BuzzerFSMStatusMessage value) throws IOException {
      // Fields go out in ascending tag order and the unknown-field bytes go last, matching the
      // terms counted in encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buzzer_id);
      BuzzerStatusType.ADAPTER.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.student_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.student_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.student_avatar_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BuzzerFSMStatusMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A tag that appears twice simply
      // overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.status(BuzzerStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number that BuzzerStatusType does not define is kept as a VARINT unknown
              // field under tag 2. status stays at its prior value, BuzzerUnknown by default, and
              // the number is written back out on re-encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.student_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.student_avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader records the skipped field, and endMessageAndGetUnknownFields below
            // returns it.
            reader.readUnknownField(tag);
          }
        }
      }
      // This call must come after the loop and use the token from beginMessage. It closes this
      // message and returns the unknown fields recorded while reading it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BuzzerFSMStatusMessage redact(BuzzerFSMStatusMessage value) {
      // Only the unknown fields are cleared. No field here is marked for redaction, so all five
      // values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable holder whose public fields can also be assigned directly. Setters accept null and
   * return this for chaining.
   */
  public static final class Builder extends Message.Builder<BuzzerFSMStatusMessage, Builder> {
    public String buzzer_id;

    public BuzzerStatusType status;

    public String student_id;

    public String student_name;

    public String student_avatar_url;

    /**
     * Because the builder starts from the DEFAULT_ constants, a decoded message with absent tags
     * gets empty strings and BuzzerUnknown rather than null.
     */
    public Builder() {
      buzzer_id = BuzzerFSMStatusMessage.DEFAULT_BUZZER_ID;
      status = BuzzerFSMStatusMessage.DEFAULT_STATUS;
      student_id = BuzzerFSMStatusMessage.DEFAULT_STUDENT_ID;
      student_name = BuzzerFSMStatusMessage.DEFAULT_STUDENT_NAME;
      student_avatar_url = BuzzerFSMStatusMessage.DEFAULT_STUDENT_AVATAR_URL;
    }

    public Builder buzzer_id(String buzzer_id) {
      this.buzzer_id = buzzer_id;
      return this;
    }

    public Builder status(BuzzerStatusType status) {
      this.status = status;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder student_name(String student_name) {
      this.student_name = student_name;
      return this;
    }

    public Builder student_avatar_url(String student_avatar_url) {
      this.student_avatar_url = student_avatar_url;
      return this;
    }

    @Override
    public BuzzerFSMStatusMessage build() {
      // buildUnknownFields gathers everything added through addUnknownField and addUnknownFields.
      // This is how decode and newBuilder carry unknown data into the new message.
      return new BuzzerFSMStatusMessage(buzzer_id, status, student_id, student_name, student_avatar_url, super.buildUnknownFields());
    }
  }
}
