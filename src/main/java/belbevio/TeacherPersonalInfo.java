/*
 * Holds a teacher's profile as an immutable protocol buffer message with two repeated string
 * fields and four single string fields, and converts it to and from the wire format through the
 * nested adapter. Values reach the message either through decode, which fills a Builder field by
 * field, or through a caller using Builder, and both paths end in the seven-argument constructor
 * that copies the lists. newBuilder goes the other way, giving a mutable copy that can be changed
 * and rebuilt. Tags the decoder does not know are kept as raw bytes and written back on encode, so
 * they survive a round trip.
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

public final class TeacherPersonalInfo extends Message<TeacherPersonalInfo, TeacherPersonalInfo.Builder> {
  /**
   * One shared adapter; the constructor hands it to the base Message, which uses it to serialize
   * every instance.
   */
  public static final ProtoAdapter<TeacherPersonalInfo> ADAPTER = new ProtoAdapter_TeacherPersonalInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants equal the values a fresh Builder starts with, so a message built
   * without setting these fields holds empty strings rather than null.
   */
  public static final String DEFAULT_CERT_SN = "";

  public static final String DEFAULT_EXPERIENCE = "";

  public static final String DEFAULT_RESULT = "";

  public static final String DEFAULT_SPECIALTY = "";

  /**
   * Each element is written as its own tag-1 record, and decode appends one element per record, so
   * element order is kept.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> standard_labels;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> character_labels;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cert_sn;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String experience;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String result;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String specialty;

  public TeacherPersonalInfo(List<String> standard_labels, List<String> character_labels, String cert_sn, String experience, String result, String specialty) {
    this(standard_labels, character_labels, cert_sn, experience, result, specialty, ByteString.EMPTY);
  }

  public TeacherPersonalInfo(List<String> standard_labels, List<String> character_labels, String cert_sn, String experience, String result, String specialty, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Lists are stored as immutable copies, so later changes to the caller's or a builder's list
    // do not reach this message.
    this.standard_labels = Internal.immutableCopyOf("standard_labels", standard_labels);
    this.character_labels = Internal.immutableCopyOf("character_labels", character_labels);
    this.cert_sn = cert_sn;
    this.experience = experience;
    this.result = result;
    this.specialty = specialty;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies, so adding to the builder's lists never touches the immutable lists held
    // here.
    builder.standard_labels = Internal.copyOf(standard_labels);
    builder.character_labels = Internal.copyOf(character_labels);
    builder.cert_sn = cert_sn;
    builder.experience = experience;
    builder.result = result;
    builder.specialty = specialty;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeacherPersonalInfo)) return false;
    TeacherPersonalInfo o = (TeacherPersonalInfo) other;
    // Unknown fields take part in equality: two messages with the same six values but different
    // unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && standard_labels.equals(o.standard_labels)
        && character_labels.equals(o.character_labels)
        && Internal.equals(cert_sn, o.cert_sn)
        && Internal.equals(experience, o.experience)
        && Internal.equals(result, o.result)
        && Internal.equals(specialty, o.specialty);
  }

  @Override
  public int hashCode() {
    // The base class caches the hash in hashCode, with 0 meaning not yet computed; a hash that
    // really is 0 is simply recomputed on each call with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + standard_labels.hashCode();
      result = result * 37 + character_labels.hashCode();
      result = result * 37 + (cert_sn != null ? cert_sn.hashCode() : 0);
      result = result * 37 + (experience != null ? experience.hashCode() : 0);
      // this.result names the field, because the local variable result shadows it inside this
      // method.
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (specialty != null ? specialty.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists and null strings are left out, but empty strings are still printed.
    if (standard_labels != null && !standard_labels.isEmpty()) builder.append(", standard_labels=").append(standard_labels);
    if (character_labels != null && !character_labels.isEmpty()) builder.append(", character_labels=").append(character_labels);
    if (cert_sn != null) builder.append(", cert_sn=").append(cert_sn);
    if (experience != null) builder.append(", experience=").append(experience);
    if (result != null) builder.append(", result=").append(result);
    if (specialty != null) builder.append(", specialty=").append(specialty);
    // Every part starts with ", ", so replacing the first two characters with the type name drops
    // the leading separator: with only cert_sn set to A the text is
    // TeacherPersonalInfo{cert_sn=A}; with nothing appended the result is TeacherPersonalInfo{}.
    return builder.replace(0, 2, "TeacherPersonalInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_TeacherPersonalInfo extends ProtoAdapter<TeacherPersonalInfo> {
    ProtoAdapter_TeacherPersonalInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, TeacherPersonalInfo.class);
    }

    @Override
    public int encodedSize(TeacherPersonalInfo value) {
      // Must add up exactly what encode writes, with the same tags, because this size becomes the
      // length prefix when the message is nested inside another.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.standard_labels)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.character_labels)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cert_sn)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.experience)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.result)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.specialty)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeacherPersonalInfo value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.standard_labels);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.character_labels);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cert_sn);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.experience);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.result);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.specialty);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeacherPersonalInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tags 1 and 2 append; for tags 3 to 6 a later occurrence replaces an earlier
          // one.
          case 1: builder.standard_labels.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.character_labels.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cert_sn(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.experience(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.result(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.specialty(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the field's bytes and records them so endMessageAndGetUnknownFields can return
            // them after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TeacherPersonalInfo redact(TeacherPersonalInfo value) {
      // No field here is marked for redaction, so only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TeacherPersonalInfo, Builder> {
    public List<String> standard_labels;

    public List<String> character_labels;

    public String cert_sn;

    public String experience;

    public String result;

    public String specialty;

    public Builder() {
      // Starting with mutable lists lets decode call add directly without setting a list first.
      this.standard_labels = Internal.newMutableList();
      this.character_labels = Internal.newMutableList();
      this.cert_sn = "";
      this.experience = "";
      this.result = "";
      this.specialty = "";
    }

    public Builder standard_labels(List<String> standard_labels) {
      // Rejects a list that holds a null element; the list itself is stored without copying until
      // build makes the immutable copy.
      Internal.checkElementsNotNull(standard_labels);
      this.standard_labels = standard_labels;
      return this;
    }

    public Builder character_labels(List<String> character_labels) {
      Internal.checkElementsNotNull(character_labels);
      this.character_labels = character_labels;
      return this;
    }

    public Builder cert_sn(String cert_sn) {
      this.cert_sn = cert_sn;
      return this;
    }

    public Builder experience(String experience) {
      this.experience = experience;
      return this;
    }

    public Builder result(String result) {
      this.result = result;
      return this;
    }

    public Builder specialty(String specialty) {
      this.specialty = specialty;
      return this;
    }

    @Override
    public TeacherPersonalInfo build() {
      return new TeacherPersonalInfo(standard_labels, character_labels, cert_sn, experience, result, specialty, super.buildUnknownFields());
    }
  }
}
