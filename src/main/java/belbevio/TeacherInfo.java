/*
 * An immutable protobuf message in the form Wire generates, carrying a teacher's id, name, two Pic
 * images, a Gender, seniority as int32, a nested TeacherUi and a TeacherPersonalInfo, each under a
 * fixed tag from 1 to 8. Values are collected in the mutable Builder and frozen by build(), and
 * newBuilder() goes the other way for edits. ProtoAdapter_TeacherInfo turns instances into bytes
 * and back, and hands nested fields to their own adapters. It keeps any tags it does not recognise
 * as raw unknown-field bytes, so a decode followed by an encode loses nothing. TeacherUi repeats
 * the same pattern for a single string.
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

public final class TeacherInfo extends Message<TeacherInfo, TeacherInfo.Builder> {
  /**
   * The one adapter for this type; the constructor hands it to the Message base, and the WireField
   * annotations name adapters in the same Type#ADAPTER form.
   */
  public static final ProtoAdapter<TeacherInfo> ADAPTER = new ProtoAdapter_TeacherInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These are the defaults the Builder starts from, so a freshly built or decoded message has an
   * empty id and name, GenderUnknown and seniority 0 rather than null; the four message-typed
   * fields have no default and stay null.
   */
  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_TEACHER_NAME = "";

  public static final Gender DEFAULT_GENDER = Gender.GenderUnknown;

  public static final Integer DEFAULT_SENIORITY = 0;

  /**
   * Tag numbers, not field names or declaration order, identify each field in the encoded bytes;
   * renumbering a tag makes already encoded data decode into the wrong field or into unknown
   * fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_name;

  @WireField(
      tag = 3,
      adapter = "belbevio.Pic#ADAPTER"
  )
  public final Pic avatar_uri;

  @WireField(
      tag = 4,
      adapter = "belbevio.Pic#ADAPTER"
  )
  public final Pic half_avatar_uri;

  @WireField(
      tag = 5,
      adapter = "belbevio.Gender#ADAPTER"
  )
  public final Gender gender;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seniority;

  @WireField(
      tag = 7,
      adapter = "belbevio.TeacherInfo$TeacherUi#ADAPTER"
  )
  public final TeacherUi ui;

  @WireField(
      tag = 8,
      adapter = "belbevio.TeacherPersonalInfo#ADAPTER"
  )
  public final TeacherPersonalInfo personal_info;

  public TeacherInfo(String teacher_id, String teacher_name, Pic avatar_uri, Pic half_avatar_uri,
      Gender gender, Integer seniority, TeacherUi ui, TeacherPersonalInfo personal_info) {
    this(teacher_id, teacher_name, avatar_uri, half_avatar_uri, gender, seniority, ui,
        personal_info, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags the adapter did not recognise; encode writes them
   * back after the known fields.
   */
  public TeacherInfo(String teacher_id, String teacher_name, Pic avatar_uri, Pic half_avatar_uri,
      Gender gender, Integer seniority, TeacherUi ui, TeacherPersonalInfo personal_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.teacher_id = teacher_id;
    this.teacher_name = teacher_name;
    this.avatar_uri = avatar_uri;
    this.half_avatar_uri = half_avatar_uri;
    this.gender = gender;
    this.seniority = seniority;
    this.ui = ui;
    this.personal_info = personal_info;
  }

  /**
   * Copies every field and the unknown bytes, so calling build() on the result without changes
   * gives a message equal to this one; redact relies on this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.teacher_id = teacher_id;
    builder.teacher_name = teacher_name;
    builder.avatar_uri = avatar_uri;
    builder.half_avatar_uri = half_avatar_uri;
    builder.gender = gender;
    builder.seniority = seniority;
    builder.ui = ui;
    builder.personal_info = personal_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in equality, so two messages with identical known fields but different
   * unrecognised tags are not equal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeacherInfo)) return false;
    TeacherInfo o = (TeacherInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_name, o.teacher_name)
        && Internal.equals(avatar_uri, o.avatar_uri)
        && Internal.equals(half_avatar_uri, o.half_avatar_uri)
        && Internal.equals(gender, o.gender)
        && Internal.equals(seniority, o.seniority)
        && Internal.equals(ui, o.ui)
        && Internal.equals(personal_info, o.personal_info);
  }

  /**
   * The hash is computed once and cached in the inherited hashCode field, which can be reused
   * because every field is final. 0 marks the hash as not yet computed, so a hash that works out
   * to exactly 0 is recomputed on each call. A null field contributes 0 before the next multiply
   * by 37.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
      result = result * 37 + (avatar_uri != null ? avatar_uri.hashCode() : 0);
      result = result * 37 + (half_avatar_uri != null ? half_avatar_uri.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      result = result * 37 + (seniority != null ? seniority.hashCode() : 0);
      result = result * 37 + (ui != null ? ui.hashCode() : 0);
      result = result * 37 + (personal_info != null ? personal_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields appear, each preceded by ", "; replace(0, 2, ...) swaps the first field's
   * leading comma and space for the type name. With only teacher_id set to t1 the text is
   * TeacherInfo{teacher_id=t1}; with every field null the empty buffer becomes TeacherInfo{}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_name != null) builder.append(", teacher_name=").append(teacher_name);
    if (avatar_uri != null) builder.append(", avatar_uri=").append(avatar_uri);
    if (half_avatar_uri != null) builder.append(", half_avatar_uri=").append(half_avatar_uri);
    if (gender != null) builder.append(", gender=").append(gender);
    if (seniority != null) builder.append(", seniority=").append(seniority);
    if (ui != null) builder.append(", ui=").append(ui);
    if (personal_info != null) builder.append(", personal_info=").append(personal_info);
    return builder.replace(0, 2, "TeacherInfo{").append('}').toString();
  }

  /**
   * Mutable collector with public fields and chaining setters; nothing is checked on set or on
   * build, so any field may be null.
   */
  public static final class Builder extends Message.Builder<TeacherInfo, Builder> {
    public String teacher_id;

    public String teacher_name;

    public Pic avatar_uri;

    public Pic half_avatar_uri;

    public Gender gender;

    public Integer seniority;

    public TeacherUi ui;

    public TeacherPersonalInfo personal_info;

    public Builder() {
      teacher_id = DEFAULT_TEACHER_ID;
      teacher_name = DEFAULT_TEACHER_NAME;
      gender = DEFAULT_GENDER;
      seniority = DEFAULT_SENIORITY;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder teacher_name(String teacher_name) {
      this.teacher_name = teacher_name;
      return this;
    }

    public Builder avatar_uri(Pic avatar_uri) {
      this.avatar_uri = avatar_uri;
      return this;
    }

    public Builder half_avatar_uri(Pic half_avatar_uri) {
      this.half_avatar_uri = half_avatar_uri;
      return this;
    }

    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    public Builder seniority(Integer seniority) {
      this.seniority = seniority;
      return this;
    }

    public Builder ui(TeacherUi ui) {
      this.ui = ui;
      return this;
    }

    public Builder personal_info(TeacherPersonalInfo personal_info) {
      this.personal_info = personal_info;
      return this;
    }

    @Override
    public TeacherInfo build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, including
      // the unknown gender numbers kept by decode.
      return new TeacherInfo(teacher_id, teacher_name, avatar_uri, half_avatar_uri, gender,
          seniority, ui, personal_info, super.buildUnknownFields());
    }
  }

  /**
   * Nested message with one string field, schema, under tag 1. It follows the same builder,
   * equality, hashing and adapter pattern as TeacherInfo, which embeds it under tag 7.
   */
  public static final class TeacherUi extends Message<TeacherUi, TeacherUi.Builder> {
    public static final ProtoAdapter<TeacherUi> ADAPTER = new ProtoAdapter_TeacherUi();

    private static final long serialVersionUID = 0L;

    /**
     * This is the Builder default, so a decoded TeacherUi without tag 1 has an empty schema, not
     * null.
     */
    public static final String DEFAULT_SCHEMA = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String schema;

    public TeacherUi(String schema) {
      this(schema, ByteString.EMPTY);
    }

    public TeacherUi(String schema, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.schema = schema;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.schema = schema;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof TeacherUi)) return false;
      TeacherUi o = (TeacherUi) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(schema, o.schema);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (schema != null ? schema.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (schema != null) builder.append(", schema=").append(schema);
      return builder.replace(0, 2, "TeacherUi{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TeacherUi, Builder> {
      public String schema;

      public Builder() {
        schema = DEFAULT_SCHEMA;
      }

      public Builder schema(String schema) {
        this.schema = schema;
        return this;
      }

      @Override
      public TeacherUi build() {
        return new TeacherUi(schema, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_TeacherUi extends ProtoAdapter<TeacherUi> {
      public ProtoAdapter_TeacherUi() {
        super(FieldEncoding.LENGTH_DELIMITED, TeacherUi.class);
      }

      /**
       * A null schema adds 0 bytes because encodedSizeWithTag skips null values; the result must
       * equal what encode writes.
       */
      @Override
      public int encodedSize(TeacherUi value) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.schema)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, TeacherUi value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.schema);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * beginMessage returns a token bounding this message's bytes, and nextTag returns -1 at
       * their end. Tags other than 1 are consumed by readUnknownField and handed back by
       * endMessageAndGetUnknownFields, so they survive re-encoding.
       */
      @Override
      public TeacherUi decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      /**
       * Only the unrecognised bytes are dropped; schema is kept as it is.
       */
      @Override
      public TeacherUi redact(TeacherUi value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * LENGTH_DELIMITED because a message nested in another is written as a byte length followed by
   * its fields.
   */
  private static final class ProtoAdapter_TeacherInfo extends ProtoAdapter<TeacherInfo> {
    public ProtoAdapter_TeacherInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TeacherInfo.class);
    }

    /**
     * The sum must match exactly what encode writes, because the length prefix this message gets
     * inside a parent is taken from encodedSize. Null fields count as 0 bytes and are not written.
     */
    @Override
    public int encodedSize(TeacherInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_name)
          + Pic.ADAPTER.encodedSizeWithTag(3, value.avatar_uri)
          + Pic.ADAPTER.encodedSizeWithTag(4, value.half_avatar_uri)
          + Gender.ADAPTER.encodedSizeWithTag(5, value.gender)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.seniority)
          + TeacherUi.ADAPTER.encodedSizeWithTag(7, value.ui)
          + TeacherPersonalInfo.ADAPTER.encodedSizeWithTag(8, value.personal_info)
          + value.unknownFields().size();
    }

    /**
     * Fields go out in ascending tag order, with the unknown bytes last.
     */
    @Override
    public void encode(ProtoWriter writer, TeacherInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_name);
      Pic.ADAPTER.encodeWithTag(writer, 3, value.avatar_uri);
      Pic.ADAPTER.encodeWithTag(writer, 4, value.half_avatar_uri);
      Gender.ADAPTER.encodeWithTag(writer, 5, value.gender);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.seniority);
      TeacherUi.ADAPTER.encodeWithTag(writer, 7, value.ui);
      TeacherPersonalInfo.ADAPTER.encodeWithTag(writer, 8, value.personal_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeacherInfo decode(ProtoReader reader) throws IOException {
      // Starting from a new Builder means tags absent from the input come back as the Builder
      // defaults rather than null. A tag seen twice keeps its later value, since each setter
      // simply overwrites.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_uri(Pic.ADAPTER.decode(reader)); break;
          case 4: builder.half_avatar_uri(Pic.ADAPTER.decode(reader)); break;
          // A gender number with no Gender constant is not lost. The catch stores it as an unknown
          // varint under tag 5, so gender keeps its default GenderUnknown while re-encoding still
          // writes the original number.
          case 5: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.seniority(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.ui(TeacherUi.ADAPTER.decode(reader)); break;
          case 8: builder.personal_info(TeacherPersonalInfo.ADAPTER.decode(reader)); break;
          // Unrecognised tags are skipped here and gathered by the reader for the
          // endMessageAndGetUnknownFields call below.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Nested message fields are replaced by what their own adapters' redact returns, and the
     * unknown bytes at this level are cleared. The string, enum and integer fields are copied
     * unchanged.
     */
    @Override
    public TeacherInfo redact(TeacherInfo value) {
      Builder builder = value.newBuilder();
      if (builder.avatar_uri != null) builder.avatar_uri = Pic.ADAPTER.redact(builder.avatar_uri);
      if (builder.half_avatar_uri != null) builder.half_avatar_uri = Pic.ADAPTER.redact(builder.half_avatar_uri);
      if (builder.ui != null) builder.ui = TeacherUi.ADAPTER.redact(builder.ui);
      if (builder.personal_info != null) builder.personal_info = TeacherPersonalInfo.ADAPTER.redact(builder.personal_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
