/*
 * Holds a student's profile as an immutable protobuf message with five optional scalar fields and
 * converts it to and from the wire format with the Wire library. Values enter through a Builder,
 * whose defaults are empty strings, grade 0 and Gender.GenderUnknown, or through ADAPTER.decode,
 * which fills a Builder field by field and then calls build(). The gender tag gets special
 * handling: an enum number that Gender does not know is kept as raw unknown data instead of
 * failing the decode.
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

public final class StudentInfo extends Message<StudentInfo, StudentInfo.Builder> {
  /**
   * Single codec instance for this type; other messages that contain a StudentInfo refer to it by
   * this field.
   */
  public static final ProtoAdapter<StudentInfo> ADAPTER = new ProtoAdapter_StudentInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * Default grade is 0, which a Builder uses when no grade is set or decoded.
   */
  public static final Integer DEFAULT_GRADE = 0;

  /**
   * An unset or unreadable gender falls back to this constant instead of null when the value comes
   * through a Builder.
   */
  public static final Gender DEFAULT_GENDER = Gender.GenderUnknown;

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * 用户名称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  /**
   * 用户头像地址
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * 年级
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer grade;

  /**
   * 性别
   */
  @WireField(
      tag = 5,
      adapter = "belbevio.Gender#ADAPTER"
  )
  public final Gender gender;

  public StudentInfo(String user_id, String user_name, String avatar_url, Integer grade,
      Gender gender) {
    // Builds a message with no unknown fields; the public constructors accept null for any field,
    // and equals, hashCode and toString handle null.
    this(user_id, user_name, avatar_url, grade, gender, ByteString.EMPTY);
  }

  public StudentInfo(String user_id, String user_name, String avatar_url, Integer grade,
      Gender gender, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.avatar_url = avatar_url;
    this.grade = grade;
    this.gender = gender;
  }

  @Override
  public Builder newBuilder() {
    // The Builder starts from this message's values, including its unknown bytes, so editing one
    // field and calling build() keeps everything else.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.avatar_url = avatar_url;
    builder.grade = grade;
    builder.gender = gender;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentInfo)) return false;
    StudentInfo o = (StudentInfo) other;
    // Unknown fields count toward equality, so the same profile decoded from bytes with different
    // unread extra tags is not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(grade, o.grade)
        && Internal.equals(gender, o.gender);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not computed", so a message
    // whose real hash is 0 is recomputed on each call. Each field folds in as result*37+h, and a
    // null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (grade != null ? grade.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (grade != null) builder.append(", grade=").append(grade);
    if (gender != null) builder.append(", gender=").append(gender);
    // The first ", " is replaced by the type name; only grade 3 set gives "StudentInfo{grade=3}",
    // and with nothing set it gives "StudentInfo{}".
    return builder.replace(0, 2, "StudentInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentInfo, Builder> {
    public String user_id;

    public String user_name;

    public String avatar_url;

    public Integer grade;

    public Gender gender;

    /**
     * Messages built or decoded through a Builder hold these defaults, not null, for fields that
     * were never set.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      avatar_url = DEFAULT_AVATAR_URL;
      grade = DEFAULT_GRADE;
      gender = DEFAULT_GENDER;
    }

    /**
     * 用户id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 用户名称
     */
    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    /**
     * 用户头像地址
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    /**
     * 年级
     */
    public Builder grade(Integer grade) {
      this.grade = grade;
      return this;
    }

    /**
     * 性别
     */
    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    @Override
    public StudentInfo build() {
      // Passing the collected unknown fields keeps any unrecognized tags and unknown gender
      // numbers for the next encode.
      return new StudentInfo(user_id, user_name, avatar_url, grade, gender, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StudentInfo extends ProtoAdapter<StudentInfo> {
    public ProtoAdapter_StudentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentInfo.class);
    }

    @Override
    public int encodedSize(StudentInfo value) {
      // This must match the byte count encode produces; the unknown fields add their raw length
      // because encode copies them unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.grade)
          + Gender.ADAPTER.encodedSizeWithTag(5, value.gender)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.grade);
      Gender.ADAPTER.encodeWithTag(writer, 5, value.gender);
      // Unknown bytes are written after tags 1 to 5 so that data this type does not understand
      // survives a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag that repeats overwrites the earlier value, and nextTag returns -1 when this
      // message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.grade(ProtoAdapter.INT32.decode(reader)); break;
          case 5: {
            try {
              // If the number is not a known Gender constant, the builder keeps its current gender
              // (the default unless an earlier tag 5 set it), and the raw number is stored as a
              // varint unknown field under tag 5, so encoding again still writes it.
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read here and collected by the reader, then attached below through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentInfo redact(StudentInfo value) {
      // No field here is redacted, so redaction keeps all five values and drops only the unknown
      // bytes, including a stored unknown gender number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
