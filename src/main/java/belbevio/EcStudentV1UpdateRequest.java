/*
 * Carries the editable profile fields of an update call (name, avatar reference, grade and gender)
 * as an immutable protobuf message, and converts it to and from wire bytes through the nested
 * adapter. Callers fill a Builder, whose constructor presets every field to its default, and then
 * call build. The adapter's decode feeds each tag it reads into that same Builder. Gender numbers
 * it does not recognise, and unknown tags, are preserved as raw bytes, so re-encoding a decoded
 * request reproduces them.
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

public final class EcStudentV1UpdateRequest extends Message<EcStudentV1UpdateRequest, EcStudentV1UpdateRequest.Builder> {
  public static final ProtoAdapter<EcStudentV1UpdateRequest> ADAPTER = new ProtoAdapter_EcStudentV1UpdateRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URI = "";

  /**
   * Defaults reach a message only through Builder; a request built with the constructors can hold
   * null in any field.
   */
  public static final Integer DEFAULT_GRADE = 0;

  public static final Gender DEFAULT_GENDER = Gender.GenderUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_uri;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer grade;

  @WireField(
      tag = 4,
      adapter = "belbevio.Gender#ADAPTER"
  )
  public final Gender gender;

  /**
   * Convenience form that records no unknown fields.
   */
  public EcStudentV1UpdateRequest(String user_name, String avatar_uri, Integer grade,
      Gender gender) {
    this(user_name, avatar_uri, grade, gender, ByteString.EMPTY);
  }

  public EcStudentV1UpdateRequest(String user_name, String avatar_uri, Integer grade,
      Gender gender, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_name = user_name;
    this.avatar_uri = avatar_uri;
    this.grade = grade;
    this.gender = gender;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_name = user_name;
    builder.avatar_uri = avatar_uri;
    builder.grade = grade;
    builder.gender = gender;
    // Copies preserved unknown bytes into the builder so an edited copy still carries them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcStudentV1UpdateRequest)) return false;
    EcStudentV1UpdateRequest o = (EcStudentV1UpdateRequest) other;
    // Compares unknown bytes first, then each field null-safely; a null field equals only another
    // null.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_uri, o.avatar_uri)
        && Internal.equals(grade, o.grade)
        && Internal.equals(gender, o.gender);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
      // field folds in as result * 37 + its hash, and a null field contributes 0.
      result = unknownFields().hashCode();
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_uri != null ? avatar_uri.hashCode() : 0);
      result = result * 37 + (grade != null ? grade.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_uri != null) builder.append(", avatar_uri=").append(avatar_uri);
    if (grade != null) builder.append(", grade=").append(grade);
    if (gender != null) builder.append(", gender=").append(gender);
    // Strips the leading ", " of the first present field; a request with only grade 3 set prints
    // as EcStudentV1UpdateRequest{grade=3}.
    return builder.replace(0, 2, "EcStudentV1UpdateRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcStudentV1UpdateRequest extends ProtoAdapter<EcStudentV1UpdateRequest> {
    public ProtoAdapter_EcStudentV1UpdateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcStudentV1UpdateRequest.class);
    }

    @Override
    public int encodedSize(EcStudentV1UpdateRequest value) {
      // Must match encode byte for byte. For example, grade 5 costs two bytes: the key (3 << 3 | 0
      // = 24) and the varint 5. A negative grade is sign-extended by protobuf INT32 encoding to a
      // 10-byte varint plus the key.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.avatar_uri)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.grade)
          + Gender.ADAPTER.encodedSizeWithTag(4, value.gender)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcStudentV1UpdateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatar_uri);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.grade);
      Gender.ADAPTER.encodeWithTag(writer, 4, value.gender);
      // Unknown fields always come last, after tags 1 to 4 in ascending order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcStudentV1UpdateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each setter overwrites the builder field, so if a tag appears more than once, the
          // value read last wins.
          case 1: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.avatar_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.grade(ProtoAdapter.INT32.decode(reader)); break;
          case 4: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised gender number is kept as an unknown varint under tag 4, and the
              // gender field keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped bytes are collected by the reader and returned when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcStudentV1UpdateRequest redact(EcStudentV1UpdateRequest value) {
      // All four known fields are copied unchanged; only unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcStudentV1UpdateRequest, Builder> {
    public String user_name;

    public String avatar_uri;

    public Integer grade;

    public Gender gender;

    public Builder() {
      // Presetting the defaults means a decoded request never leaves a field null just because its
      // tag was absent.
      user_name = DEFAULT_USER_NAME;
      avatar_uri = DEFAULT_AVATAR_URI;
      grade = DEFAULT_GRADE;
      gender = DEFAULT_GENDER;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder avatar_uri(String avatar_uri) {
      this.avatar_uri = avatar_uri;
      return this;
    }

    /**
     * Accepts null, which build passes through; encode then writes no tag 3 for that request.
     */
    public Builder grade(Integer grade) {
      this.grade = grade;
      return this;
    }

    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    @Override
    public EcStudentV1UpdateRequest build() {
      return new EcStudentV1UpdateRequest(user_name, avatar_uri, grade, gender, super.buildUnknownFields());
    }
  }
}
