/*
 * Holds one correction record as an immutable protobuf message and converts it to and from the
 * wire format through the Wire runtime. A Builder gathers field values, starting from the DEFAULT_
 * constants and empty lists, and build() freezes them into a CorrectionInfo. newBuilder() goes the
 * other way, so a message is edited as a copy. The private adapter reads fields by tag into a
 * Builder and writes them back in tag order, keeping bytes it does not recognise in unknownFields
 * so they survive a decode and re-encode.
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

public final class CorrectionInfo extends Message<CorrectionInfo, CorrectionInfo.Builder> {
  /**
   * Shared codec for this message; the constructor hands it to Message so the base class can
   * serialize any instance.
   */
  public static final ProtoAdapter<CorrectionInfo> ADAPTER = new ProtoAdapter_CorrectionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are the values a fresh Builder starts from, so a field never set, or
   * whose tag is absent from decoded bytes, holds these rather than null.
   */
  public static final Long DEFAULT_ITEM_ID = 0L;

  public static final Long DEFAULT_ANSWER_ID = 0L;

  public static final Integer DEFAULT_ANSWER_TYPE = 0;

  public static final Boolean DEFAULT_IS_CORRECTION = false;

  public static final HomeworkCorrectionStatus DEFAULT_CORRECTION_STATUS = HomeworkCorrectionStatus.HomeworkQuestionStatusUnknown;

  public static final Boolean DEFAULT_IS_CHECKED = false;

  public static final String DEFAULT_AUDIO_URI = "";

  public static final Integer DEFAULT_AUDIO_DURATION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long item_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long answer_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer answer_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_correction;

  @WireField(
      tag = 5,
      adapter = "belbevio.HomeworkCorrectionStatus#ADAPTER"
  )
  public final HomeworkCorrectionStatus correction_status;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pic_uri;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_checked;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audio_uri;

  /**
   * Fields are identified on the wire by these tag numbers, not by declaration order, so the
   * numbers 8, 10 and 20 must keep their meaning for already encoded data to decode correctly.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer audio_duration;

  @WireField(
      tag = 20,
      adapter = "belbevio.AnswerRecord#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AnswerRecord> answer_records;

  public CorrectionInfo(Long item_id, Long answer_id, Integer answer_type, Boolean is_correction, HomeworkCorrectionStatus correction_status, List<String> pic_uri, Boolean is_checked, String audio_uri, Integer audio_duration, List<AnswerRecord> answer_records) {
    this(item_id, answer_id, answer_type, is_correction, correction_status, pic_uri, is_checked, audio_uri, audio_duration, answer_records, ByteString.EMPTY);
  }

  /**
   * Both lists are copied into immutable lists, so later changes to a Builder's lists do not reach
   * this message.
   */
  public CorrectionInfo(Long item_id, Long answer_id, Integer answer_type, Boolean is_correction, HomeworkCorrectionStatus correction_status, List<String> pic_uri, Boolean is_checked, String audio_uri, Integer audio_duration, List<AnswerRecord> answer_records, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.item_id = item_id;
    this.answer_id = answer_id;
    this.answer_type = answer_type;
    this.is_correction = is_correction;
    this.correction_status = correction_status;
    this.pic_uri = Internal.immutableCopyOf("pic_uri", pic_uri);
    this.is_checked = is_checked;
    this.audio_uri = audio_uri;
    this.audio_duration = audio_duration;
    this.answer_records = Internal.immutableCopyOf("answer_records", answer_records);
  }

  /**
   * Scalars are shared, while the two lists are copied into fresh mutable lists so edits on the
   * builder leave this message untouched; the unknown bytes are carried over so build() reproduces
   * them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.item_id = item_id;
    builder.answer_id = answer_id;
    builder.answer_type = answer_type;
    builder.is_correction = is_correction;
    builder.correction_status = correction_status;
    builder.pic_uri = Internal.copyOf(pic_uri);
    builder.is_checked = is_checked;
    builder.audio_uri = audio_uri;
    builder.audio_duration = audio_duration;
    builder.answer_records = Internal.copyOf(answer_records);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown bytes count toward equality, so messages with identical known fields but different
    // unrecognised data are not equal; scalars go through Internal.equals because any of them may
    // be null.
    if (other == this) return true;
    if (!(other instanceof CorrectionInfo)) return false;
    CorrectionInfo o = (CorrectionInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(item_id, o.item_id)
        && Internal.equals(answer_id, o.answer_id)
        && Internal.equals(answer_type, o.answer_type)
        && Internal.equals(is_correction, o.is_correction)
        && Internal.equals(correction_status, o.correction_status)
        && pic_uri.equals(o.pic_uri)
        && Internal.equals(is_checked, o.is_checked)
        && Internal.equals(audio_uri, o.audio_uri)
        && Internal.equals(audio_duration, o.audio_duration)
        && answer_records.equals(o.answer_records);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field and reused because every field is final
    // and the lists are immutable; a result of exactly 0 is indistinguishable from "not computed"
    // and is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
      result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
      result = result * 37 + (answer_type != null ? answer_type.hashCode() : 0);
      result = result * 37 + (is_correction != null ? is_correction.hashCode() : 0);
      result = result * 37 + (correction_status != null ? correction_status.hashCode() : 0);
      result = result * 37 + pic_uri.hashCode();
      result = result * 37 + (is_checked != null ? is_checked.hashCode() : 0);
      result = result * 37 + (audio_uri != null ? audio_uri.hashCode() : 0);
      result = result * 37 + (audio_duration != null ? audio_duration.hashCode() : 0);
      result = result * 37 + answer_records.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and the final replace swaps the first two
    // characters for the class name: ", item_id=5" becomes "CorrectionInfo{item_id=5}", and an
    // empty buffer becomes "CorrectionInfo{}"; empty lists are left out like nulls.
    if (item_id != null) builder.append(", item_id=").append(item_id);
    if (answer_id != null) builder.append(", answer_id=").append(answer_id);
    if (answer_type != null) builder.append(", answer_type=").append(answer_type);
    if (is_correction != null) builder.append(", is_correction=").append(is_correction);
    if (correction_status != null) builder.append(", correction_status=").append(correction_status);
    if (pic_uri != null && !pic_uri.isEmpty()) builder.append(", pic_uri=").append(pic_uri);
    if (is_checked != null) builder.append(", is_checked=").append(is_checked);
    if (audio_uri != null) builder.append(", audio_uri=").append(audio_uri);
    if (audio_duration != null) builder.append(", audio_duration=").append(audio_duration);
    if (answer_records != null && !answer_records.isEmpty()) builder.append(", answer_records=").append(answer_records);
    return builder.replace(0, 2, "CorrectionInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CorrectionInfo, Builder> {
    public Long item_id;

    public Long answer_id;

    public Integer answer_type;

    public Boolean is_correction;

    public HomeworkCorrectionStatus correction_status;

    public List<String> pic_uri;

    public Boolean is_checked;

    public String audio_uri;

    public Integer audio_duration;

    public List<AnswerRecord> answer_records;

    /**
     * Lists start empty and mutable, which lets decode() append repeated entries straight onto
     * pic_uri and answer_records.
     */
    public Builder() {
      this.item_id = DEFAULT_ITEM_ID;
      this.answer_id = DEFAULT_ANSWER_ID;
      this.answer_type = DEFAULT_ANSWER_TYPE;
      this.is_correction = DEFAULT_IS_CORRECTION;
      this.correction_status = DEFAULT_CORRECTION_STATUS;
      this.is_checked = DEFAULT_IS_CHECKED;
      this.audio_uri = DEFAULT_AUDIO_URI;
      this.audio_duration = DEFAULT_AUDIO_DURATION;
      this.pic_uri = Internal.newMutableList();
      this.answer_records = Internal.newMutableList();
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder answer_id(Long answer_id) {
      this.answer_id = answer_id;
      return this;
    }

    public Builder answer_type(Integer answer_type) {
      this.answer_type = answer_type;
      return this;
    }

    public Builder is_correction(Boolean is_correction) {
      this.is_correction = is_correction;
      return this;
    }

    public Builder correction_status(HomeworkCorrectionStatus correction_status) {
      this.correction_status = correction_status;
      return this;
    }

    /**
     * Rejects null elements, then keeps the given list itself rather than a copy, so later changes
     * to it show up in the builder until build() copies it.
     */
    public Builder pic_uri(List<String> pic_uri) {
      Internal.checkElementsNotNull(pic_uri);
      this.pic_uri = pic_uri;
      return this;
    }

    public Builder is_checked(Boolean is_checked) {
      this.is_checked = is_checked;
      return this;
    }

    public Builder audio_uri(String audio_uri) {
      this.audio_uri = audio_uri;
      return this;
    }

    public Builder audio_duration(Integer audio_duration) {
      this.audio_duration = audio_duration;
      return this;
    }

    public Builder answer_records(List<AnswerRecord> answer_records) {
      Internal.checkElementsNotNull(answer_records);
      this.answer_records = answer_records;
      return this;
    }

    @Override
    public CorrectionInfo build() {
      return new CorrectionInfo(item_id, answer_id, answer_type, is_correction, correction_status, pic_uri, is_checked, audio_uri, audio_duration, answer_records, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means an embedded CorrectionInfo is written as a length prefix followed by
   * its bytes.
   */
  private static final class ProtoAdapter_CorrectionInfo extends ProtoAdapter<CorrectionInfo> {
    public ProtoAdapter_CorrectionInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CorrectionInfo.class);
    }

    @Override
    public int encodedSize(CorrectionInfo value) {
      // Must match exactly what encode() writes, with the same adapters and tags plus the raw
      // unknown bytes; a null field adds nothing and a repeated adapter adds one tagged entry per
      // element.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.item_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.answer_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.answer_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_correction)
          + HomeworkCorrectionStatus.ADAPTER.encodedSizeWithTag(5, value.correction_status)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.pic_uri)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_checked)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.audio_uri)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.audio_duration)
          + AnswerRecord.ADAPTER.asRepeated().encodedSizeWithTag(20, value.answer_records) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CorrectionInfo value) throws IOException {
      // Fields go out in ascending tag order with nulls skipped, and the preserved unknown bytes
      // are appended unchanged at the end.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.answer_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.answer_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_correction);
      HomeworkCorrectionStatus.ADAPTER.encodeWithTag(writer, 5, value.correction_status);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.pic_uri);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_checked);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.audio_uri);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.audio_duration);
      AnswerRecord.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.answer_records);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CorrectionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag() returns -1 at the end of this message; a repeated scalar tag keeps
      // its last value, while each tag 6 or 20 appends one element, so tag-6 entries "a" then "b"
      // give pic_uri [a, b].
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.answer_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.answer_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.is_correction(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: {
            try {
              // An enum number HomeworkCorrectionStatus does not recognise, say 99, throws instead
              // of returning; it is kept as an unknown varint under tag 5 and correction_status
              // keeps the Builder's default.
              builder.correction_status(HomeworkCorrectionStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.pic_uri.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.is_checked(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.audio_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.audio_duration(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.answer_records.add(AnswerRecord.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and merges in the fields the reader skipped.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CorrectionInfo redact(CorrectionInfo value) {
      // Works on a copy, so redactElements changing answer_records in place leaves the original
      // untouched; each nested AnswerRecord is redacted by its own adapter, unknown bytes are
      // dropped and other fields are kept as they were.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.answer_records, AnswerRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
