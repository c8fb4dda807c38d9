/*
 * Holds one immutable protobuf message with a boolean flag, a repeated list of strings and two
 * scalars, built the same way as Answer but on tags 10, 20, 21 and 22. The constructors store
 * arguments as given, while Builder starts from the DEFAULT_ constants and an empty pic_uri list.
 * The nested adapter, shared as ADAPTER, encodes those tags, decodes into a Builder, and keeps
 * unrecognised tags as unknown fields that equals, hashCode and re-encoding all include.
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

public final class AnswerRecord extends Message<AnswerRecord, AnswerRecord.Builder> {
  public static final ProtoAdapter<AnswerRecord> ADAPTER = new ProtoAdapter_AnswerRecord();

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder constructor; the public constructors keep null for any null argument.
   */
  public static final Boolean DEFAULT_IS_CORRECTION = false;

  public static final String DEFAULT_AUDIO_URI = "";

  public static final Integer DEFAULT_AUDIO_DURATION = 0;

  /**
   * Tags here are 10, 20, 21 and 22; changing any of them makes previously encoded data land in a
   * different field or among unknown fields.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_correction;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> pic_uri;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String audio_uri;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer audio_duration;

  public AnswerRecord(Boolean is_correction, List<String> pic_uri, String audio_uri,
      Integer audio_duration) {
    this(is_correction, pic_uri, audio_uri, audio_duration, ByteString.EMPTY);
  }

  public AnswerRecord(Boolean is_correction, List<String> pic_uri, String audio_uri,
      Integer audio_duration, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.is_correction = is_correction;
    this.pic_uri = Internal.immutableCopyOf("pic_uri", pic_uri);
    this.audio_uri = audio_uri;
    this.audio_duration = audio_duration;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.is_correction = is_correction;
    builder.pic_uri = Internal.copyOf(pic_uri);
    builder.audio_uri = audio_uri;
    builder.audio_duration = audio_duration;
    // Unknown fields travel with the builder so a rebuilt record re-encodes them; redact removes
    // them afterwards.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AnswerRecord)) return false;
    AnswerRecord o = (AnswerRecord) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(is_correction, o.is_correction)
        && pic_uri.equals(o.pic_uri)
        && Internal.equals(audio_uri, o.audio_uri)
        && Internal.equals(audio_duration, o.audio_duration);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 meaning not computed; a record whose hash is
    // genuinely 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field multiplies the running value by 37 before adding its own hash, null adding 0;
      // e.g. running value h and is_correction false gives h*37 + 1237, the hash Boolean defines
      // for false.
      result = result * 37 + (is_correction != null ? is_correction.hashCode() : 0);
      result = result * 37 + pic_uri.hashCode();
      result = result * 37 + (audio_uri != null ? audio_uri.hashCode() : 0);
      result = result * 37 + (audio_duration != null ? audio_duration.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (is_correction != null) builder.append(", is_correction=").append(is_correction);
    if (pic_uri != null && !pic_uri.isEmpty()) builder.append(", pic_uri=").append(pic_uri);
    if (audio_uri != null) builder.append(", audio_uri=").append(audio_uri);
    if (audio_duration != null) builder.append(", audio_duration=").append(audio_duration);
    // The leading ", " of the first present field becomes "AnswerRecord{"; with only
    // audio_duration 3 non-null and pic_uri empty this gives "AnswerRecord{audio_duration=3}",
    // since an empty list is left out of the text.
    return builder.replace(0, 2, "AnswerRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AnswerRecord, Builder> {
    public Boolean is_correction;

    public List<String> pic_uri;

    public String audio_uri;

    public Integer audio_duration;

    /**
     * Defaults replace nulls here, so a record decoded from an empty buffer has is_correction
     * false, an empty audio_uri, audio_duration 0 and an empty pic_uri.
     */
    public Builder() {
      is_correction = DEFAULT_IS_CORRECTION;
      audio_uri = DEFAULT_AUDIO_URI;
      audio_duration = DEFAULT_AUDIO_DURATION;
      pic_uri = Internal.newMutableList();
    }

    public Builder is_correction(Boolean is_correction) {
      this.is_correction = is_correction;
      return this;
    }

    /**
     * Null elements are rejected, but the list object itself is kept, so later changes to it
     * before build show up in the record.
     */
    public Builder pic_uri(List<String> pic_uri) {
      Internal.checkElementsNotNull(pic_uri);
      this.pic_uri = pic_uri;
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

    @Override
    public AnswerRecord build() {
      return new AnswerRecord(is_correction, pic_uri, audio_uri, audio_duration, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AnswerRecord extends ProtoAdapter<AnswerRecord> {
    public ProtoAdapter_AnswerRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, AnswerRecord.class);
    }

    @Override
    public int encodedSize(AnswerRecord value) {
      // Sizes each field with the same tag encode uses plus the raw unknown bytes; the two must
      // agree exactly for a nested record's length prefix to be right.
      return ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_correction)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(20, value.pic_uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(21, value.audio_uri)
          + ProtoAdapter.INT32.encodedSizeWithTag(22, value.audio_duration)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AnswerRecord value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_correction);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 20, value.pic_uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 21, value.audio_uri);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.audio_duration);
      // Unknown fields are written last as raw bytes that already carry their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AnswerRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 10:builder.is_correction(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag 20 entry appends one string, while a scalar tag seen twice keeps only its
          // last value.
          case 20:builder.pic_uri.add(ProtoAdapter.STRING.decode(reader)); break;
          case 21:builder.audio_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 22:builder.audio_duration(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token returned by beginMessage closes this record's scope and yields the bytes of
      // every tag the switch did not recognise.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AnswerRecord redact(AnswerRecord value) {
      // Keeps every known field, since none is marked redacted, and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
