/*
 * Holds one immutable protobuf message of seven fields, with answer_res as the only repeated one.
 * Values reach it either through the constructors, which store whatever they are given including
 * null, or through Builder, which starts from the DEFAULT_ constants and an empty list. The nested
 * adapter, shared as ADAPTER, writes each field under a fixed tag from 1 to 7, decodes into a
 * Builder, and keeps unrecognised tags as unknown fields so they survive a decode and re-encode.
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

public final class Answer extends Message<Answer, Answer.Builder> {
  public static final ProtoAdapter<Answer> ADAPTER = new ProtoAdapter_Answer();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder constructor; the public constructors keep null
   * for any null argument.
   */
  public static final Integer DEFAULT_ANSWER_ID = 0;

  public static final Integer DEFAULT_ANSWER_TYPE = 0;

  public static final Integer DEFAULT_OPTION_ID = 0;

  public static final Long DEFAULT_UID = 0L;

  public static final String DEFAULT_HINT = "";

  public static final String DEFAULT_REMARK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer answer_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer answer_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> answer_res;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long uid;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  public Answer(Integer answer_id, Integer answer_type, List<String> answer_res,
      Integer option_id, Long uid, String hint, String remark) {
    this(answer_id, answer_type, answer_res, option_id, uid, hint, remark, ByteString.EMPTY);
  }

  public Answer(Integer answer_id, Integer answer_type, List<String> answer_res,
      Integer option_id, Long uid, String hint, String remark, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.answer_id = answer_id;
    this.answer_type = answer_type;
    this.answer_res = Internal.immutableCopyOf("answer_res", answer_res);
    this.option_id = option_id;
    this.uid = uid;
    this.hint = hint;
    this.remark = remark;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.answer_id = answer_id;
    builder.answer_type = answer_type;
    builder.answer_res = Internal.copyOf(answer_res);
    builder.option_id = option_id;
    builder.uid = uid;
    builder.hint = hint;
    builder.remark = remark;
    // Carrying unknown fields over lets a rebuilt message re-encode the same extra bytes; redact
    // clears them after this step.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Answer)) return false;
    Answer o = (Answer) other;
    // Unknown fields take part, so messages whose bytes differ only in unrecognised tags are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(answer_id, o.answer_id)
        && Internal.equals(answer_type, o.answer_type)
        && answer_res.equals(o.answer_res)
        && Internal.equals(option_id, o.option_id)
        && Internal.equals(uid, o.uid)
        && Internal.equals(hint, o.hint)
        && Internal.equals(remark, o.remark);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; all fields
    // are final so it never goes stale, but a hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, null counting as 0; e.g. from a
      // running value h and answer_id 2 this gives h*37 + 2, since an Integer hashes to its own
      // value.
      result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
      result = result * 37 + (answer_type != null ? answer_type.hashCode() : 0);
      result = result * 37 + answer_res.hashCode();
      result = result * 37 + (option_id != null ? option_id.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (hint != null ? hint.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (answer_id != null) builder.append(", answer_id=").append(answer_id);
    if (answer_type != null) builder.append(", answer_type=").append(answer_type);
    if (answer_res != null && !answer_res.isEmpty()) builder.append(", answer_res=").append(answer_res);
    if (option_id != null) builder.append(", option_id=").append(option_id);
    if (uid != null) builder.append(", uid=").append(uid);
    if (hint != null) builder.append(", hint=").append(hint);
    if (remark != null) builder.append(", remark=").append(remark);
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // opens the text; with only uid 5 non-null this turns ", uid=5" into "Answer{uid=5}", and with
    // nothing present the end index is clamped to the empty buffer, giving "Answer{}".
    return builder.replace(0, 2, "Answer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Answer, Builder> {
    public Integer answer_id;

    public Integer answer_type;

    public List<String> answer_res;

    public Integer option_id;

    public Long uid;

    public String hint;

    public String remark;

    /**
     * A fresh builder holds zeros, empty strings and an empty list, so built or decoded messages
     * have no null known fields unless a caller sets one.
     */
    public Builder() {
      answer_id = DEFAULT_ANSWER_ID;
      answer_type = DEFAULT_ANSWER_TYPE;
      option_id = DEFAULT_OPTION_ID;
      uid = DEFAULT_UID;
      hint = DEFAULT_HINT;
      remark = DEFAULT_REMARK;
      answer_res = Internal.newMutableList();
    }

    public Builder answer_id(Integer answer_id) {
      this.answer_id = answer_id;
      return this;
    }

    public Builder answer_type(Integer answer_type) {
      this.answer_type = answer_type;
      return this;
    }

    /**
     * Rejects null elements but keeps the caller's list object, so changes made to it before build
     * still reach the message.
     */
    public Builder answer_res(List<String> answer_res) {
      Internal.checkElementsNotNull(answer_res);
      this.answer_res = answer_res;
      return this;
    }

    public Builder option_id(Integer option_id) {
      this.option_id = option_id;
      return this;
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder hint(String hint) {
      this.hint = hint;
      return this;
    }

    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    @Override
    public Answer build() {
      return new Answer(answer_id, answer_type, answer_res, option_id, uid, hint, remark, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Answer extends ProtoAdapter<Answer> {
    public ProtoAdapter_Answer() {
      super(FieldEncoding.LENGTH_DELIMITED, Answer.class);
    }

    @Override
    public int encodedSize(Answer value) {
      // Must total exactly the bytes encode writes, with the same tags, since a nested message's
      // length prefix is taken from this size.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.answer_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.answer_type)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.answer_res)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.option_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.hint)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.remark)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Answer value) throws IOException {
      // Tags 1 to 7 are the wire contract; renumbering a field sends previously encoded values to
      // the wrong field or into unknown fields.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.answer_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.answer_type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.answer_res);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.option_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.hint);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.remark);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Answer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears twice the later value wins, while each tag 3 entry appends one
          // more string to answer_res.
          case 1:builder.answer_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2:builder.answer_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3:builder.answer_res.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4:builder.option_id(ProtoAdapter.INT32.decode(reader)); break;
          case 5:builder.uid(ProtoAdapter.INT64.decode(reader)); break;
          case 6:builder.hint(ProtoAdapter.STRING.decode(reader)); break;
          case 7:builder.remark(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped but recorded for endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage closes the same message scope; tags missing from the input
      // keep the Builder defaults.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Answer redact(Answer value) {
      // Only unknown fields are dropped; no field here is marked redacted, so all seven known
      // values remain.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
