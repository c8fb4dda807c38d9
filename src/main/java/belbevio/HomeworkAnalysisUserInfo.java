/*
 * Immutable protobuf message holding one user's homework-analysis record: identity strings,
 * pending flag, a rate string, a submit time, three counters, a cost time, and repeated submission
 * and correction entries. Code builds values through the nested Builder, which starts every scalar
 * at its DEFAULT_ constant and both lists empty, and build() passes them to the full constructor.
 * The private adapter reads wire bytes into a fresh Builder, writes fields back out, and sizes
 * them the same way. Unrecognised tags are kept as unknown fields so they survive a decode and
 * re-encode.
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

public final class HomeworkAnalysisUserInfo extends Message<HomeworkAnalysisUserInfo, HomeworkAnalysisUserInfo.Builder> {
  /**
   * Shared codec for this type; encode, decode, size and redact all go through it, and the
   * superclass constructor receives it so each instance can serialise itself.
   */
  public static final ProtoAdapter<HomeworkAnalysisUserInfo> ADAPTER = new ProtoAdapter_HomeworkAnalysisUserInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_USER_NAME = "";

  public static final String DEFAULT_USER_AVATAR = "";

  public static final Boolean DEFAULT_IS_PENDING = false;

  public static final String DEFAULT_CORRECT_RATE = "";

  public static final Long DEFAULT_SUBMIT_TIME = 0L;

  public static final Integer DEFAULT_RIGHT_NUM = 0;

  public static final Integer DEFAULT_PENDING_NUM = 0;

  public static final Integer DEFAULT_CORRECTION_NUM = 0;

  public static final Long DEFAULT_COST_TIME = 0L;

  /**
   * Declaration order is not tag order (tag 13 comes third), and the adapter writes fields in
   * declaration order, so the bytes are not sorted by tag number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_name;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_avatar;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_pending;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String correct_rate;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long submit_time;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer right_num;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pending_num;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer correction_num;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cost_time;

  @WireField(
      tag = 20,
      adapter = "belbevio.SubmitInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SubmitInfo> submits;

  @WireField(
      tag = 21,
      adapter = "belbevio.CorrectionInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CorrectionInfo> corrections;

  /**
   * Convenience form with no unknown fields, e.g. for values built directly in code rather than
   * decoded.
   */
  public HomeworkAnalysisUserInfo(String user_id, String user_name, String user_avatar,
      Boolean is_pending, String correct_rate, Long submit_time, Integer right_num,
      Integer pending_num, Integer correction_num, Long cost_time, List<SubmitInfo> submits,
      List<CorrectionInfo> corrections) {
    this(user_id, user_name, user_avatar, is_pending, correct_rate, submit_time, right_num, pending_num, correction_num, cost_time, submits, corrections, ByteString.EMPTY);
  }

  public HomeworkAnalysisUserInfo(String user_id, String user_name, String user_avatar,
      Boolean is_pending, String correct_rate, Long submit_time, Integer right_num,
      Integer pending_num, Integer correction_num, Long cost_time, List<SubmitInfo> submits,
      List<CorrectionInfo> corrections, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_name = user_name;
    this.user_avatar = user_avatar;
    this.is_pending = is_pending;
    this.correct_rate = correct_rate;
    this.submit_time = submit_time;
    this.right_num = right_num;
    this.pending_num = pending_num;
    this.correction_num = correction_num;
    this.cost_time = cost_time;
    // Both lists are wrapped as immutable copies and, when this constructor completes, are never
    // null; equals and hashCode use them without null checks for that reason.
    this.submits = Internal.immutableCopyOf("submits", submits);
    this.corrections = Internal.immutableCopyOf("corrections", corrections);
  }

  /**
   * Starts a Builder from this message's values and its unknown fields, so calling build() on it
   * at once gives a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_name = user_name;
    builder.user_avatar = user_avatar;
    builder.is_pending = is_pending;
    builder.correct_rate = correct_rate;
    builder.submit_time = submit_time;
    builder.right_num = right_num;
    builder.pending_num = pending_num;
    builder.correction_num = correction_num;
    builder.cost_time = cost_time;
    builder.submits = Internal.copyOf(submits);
    builder.corrections = Internal.copyOf(corrections);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HomeworkAnalysisUserInfo)) return false;
    HomeworkAnalysisUserInfo o = (HomeworkAnalysisUserInfo) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_name, o.user_name)
        && Internal.equals(user_avatar, o.user_avatar)
        && Internal.equals(is_pending, o.is_pending)
        && Internal.equals(correct_rate, o.correct_rate)
        && Internal.equals(submit_time, o.submit_time)
        && Internal.equals(right_num, o.right_num)
        && Internal.equals(pending_num, o.pending_num)
        && Internal.equals(correction_num, o.correction_num)
        && Internal.equals(cost_time, o.cost_time)
        && submits.equals(o.submits)
        && corrections.equals(o.corrections);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running total by 37 and adds the next field's hash, with 0 for a
      // null field, so field order affects the result.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
      result = result * 37 + (user_avatar != null ? user_avatar.hashCode() : 0);
      result = result * 37 + (is_pending != null ? is_pending.hashCode() : 0);
      result = result * 37 + (correct_rate != null ? correct_rate.hashCode() : 0);
      result = result * 37 + (submit_time != null ? submit_time.hashCode() : 0);
      result = result * 37 + (right_num != null ? right_num.hashCode() : 0);
      result = result * 37 + (pending_num != null ? pending_num.hashCode() : 0);
      result = result * 37 + (correction_num != null ? correction_num.hashCode() : 0);
      result = result * 37 + (cost_time != null ? cost_time.hashCode() : 0);
      result = result * 37 + submits.hashCode();
      result = result * 37 + corrections.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", "; empty lists are left out.
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_name != null) builder.append(", user_name=").append(user_name);
    if (user_avatar != null) builder.append(", user_avatar=").append(user_avatar);
    if (is_pending != null) builder.append(", is_pending=").append(is_pending);
    if (correct_rate != null) builder.append(", correct_rate=").append(correct_rate);
    if (submit_time != null) builder.append(", submit_time=").append(submit_time);
    if (right_num != null) builder.append(", right_num=").append(right_num);
    if (pending_num != null) builder.append(", pending_num=").append(pending_num);
    if (correction_num != null) builder.append(", correction_num=").append(correction_num);
    if (cost_time != null) builder.append(", cost_time=").append(cost_time);
    if (submits != null && !submits.isEmpty()) builder.append(", submits=").append(submits);
    if (corrections != null && !corrections.isEmpty()) builder.append(", corrections=").append(corrections);
    // Replaces the first two characters (the leading ", ") with the type name: user_id "u1" and
    // right_num 3 give "HomeworkAnalysisUserInfo{user_id=u1, right_num=3}". With nothing appended,
    // the replace covers the empty buffer and yields "HomeworkAnalysisUserInfo{}".
    return builder.replace(0, 2, "HomeworkAnalysisUserInfo{").append('}').toString();
  }

  /**
   * Mutable, unsynchronised staging area for one message; setters return the builder for chaining,
   * and the public fields may also be assigned directly.
   */
  public static final class Builder extends Message.Builder<HomeworkAnalysisUserInfo, Builder> {
    public String user_id;

    public String user_name;

    public String user_avatar;

    public Boolean is_pending;

    public String correct_rate;

    public Long submit_time;

    public Integer right_num;

    public Integer pending_num;

    public Integer correction_num;

    public Long cost_time;

    public List<SubmitInfo> submits;

    public List<CorrectionInfo> corrections;

    /**
     * A new Builder holds the defaults, not null, so a built message has "" , false or 0 for any
     * field never set, and decode inherits these values for any field absent from the input.
     */
    public Builder() {
      user_id = DEFAULT_USER_ID;
      user_name = DEFAULT_USER_NAME;
      user_avatar = DEFAULT_USER_AVATAR;
      is_pending = DEFAULT_IS_PENDING;
      correct_rate = DEFAULT_CORRECT_RATE;
      submit_time = DEFAULT_SUBMIT_TIME;
      right_num = DEFAULT_RIGHT_NUM;
      pending_num = DEFAULT_PENDING_NUM;
      correction_num = DEFAULT_CORRECTION_NUM;
      cost_time = DEFAULT_COST_TIME;
      // The lists are mutable here because decode appends to them one element at a time.
      submits = Internal.newMutableList();
      corrections = Internal.newMutableList();
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_name(String user_name) {
      this.user_name = user_name;
      return this;
    }

    public Builder user_avatar(String user_avatar) {
      this.user_avatar = user_avatar;
      return this;
    }

    public Builder is_pending(Boolean is_pending) {
      this.is_pending = is_pending;
      return this;
    }

    public Builder correct_rate(String correct_rate) {
      this.correct_rate = correct_rate;
      return this;
    }

    public Builder submit_time(Long submit_time) {
      this.submit_time = submit_time;
      return this;
    }

    public Builder right_num(Integer right_num) {
      this.right_num = right_num;
      return this;
    }

    public Builder pending_num(Integer pending_num) {
      this.pending_num = pending_num;
      return this;
    }

    public Builder correction_num(Integer correction_num) {
      this.correction_num = correction_num;
      return this;
    }

    public Builder cost_time(Long cost_time) {
      this.cost_time = cost_time;
      return this;
    }

    /**
     * Rejects a list containing a null element before storing it; the list is stored as given, and
     * the constructor makes the immutable copy at build time.
     */
    public Builder submits(List<SubmitInfo> submits) {
      Internal.checkElementsNotNull(submits);
      this.submits = submits;
      return this;
    }

    public Builder corrections(List<CorrectionInfo> corrections) {
      Internal.checkElementsNotNull(corrections);
      this.corrections = corrections;
      return this;
    }

    @Override
    public HomeworkAnalysisUserInfo build() {
      // Any unknown fields added to the builder, e.g. by decode or newBuilder, are attached to the
      // built message.
      return new HomeworkAnalysisUserInfo(user_id, user_name, user_avatar, is_pending, correct_rate, submit_time, right_num, pending_num, correction_num, cost_time, submits, corrections, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HomeworkAnalysisUserInfo extends ProtoAdapter<HomeworkAnalysisUserInfo> {
    public ProtoAdapter_HomeworkAnalysisUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, HomeworkAnalysisUserInfo.class);
    }

    /**
     * Must agree byte for byte with encode: the same fields, tags and adapters, plus the unknown
     * fields' raw length. A length-delimited parent uses this figure as the length prefix.
     */
    @Override
    public int encodedSize(HomeworkAnalysisUserInfo value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.user_avatar)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_pending)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.correct_rate)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.submit_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.right_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.pending_num)
          + ProtoAdapter.INT32.encodedSizeWithTag(12, value.correction_num)
          + ProtoAdapter.INT64.encodedSizeWithTag(14, value.cost_time)
          + SubmitInfo.ADAPTER.asRepeated().encodedSizeWithTag(20, value.submits)
          + CorrectionInfo.ADAPTER.asRepeated().encodedSizeWithTag(21, value.corrections)
          + value.unknownFields().size();
    }

    /**
     * A null scalar is skipped, while a default such as "" or 0 is non-null and is written. Each
     * list element becomes its own tag-20 or tag-21 record, and the unknown-field bytes are
     * appended last.
     */
    @Override
    public void encode(ProtoWriter writer, HomeworkAnalysisUserInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.user_avatar);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_pending);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.correct_rate);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.submit_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.right_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.pending_num);
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.correction_num);
      ProtoAdapter.INT64.encodeWithTag(writer, 14, value.cost_time);
      SubmitInfo.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.submits);
      CorrectionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.corrections);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HomeworkAnalysisUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds and must be handed back to
      // endMessageAndGetUnknownFields once the tag loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag seen more than once overwrites the earlier value, so the last occurrence
          // wins.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_name(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.user_avatar(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.is_pending(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.correct_rate(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.submit_time(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.right_num(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.pending_num(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.correction_num(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.cost_time(ProtoAdapter.INT64.decode(reader)); break;
          // Repeated fields accumulate: each tag-20 or tag-21 record decodes one element and
          // appends it in arrival order.
          case 20: builder.submits.add(SubmitInfo.ADAPTER.decode(reader)); break;
          case 21: builder.corrections.add(CorrectionInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader instead of failing the decode.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the unknown fields kept during the loop so a later encode writes them back out.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Scalar fields are copied unchanged. Elements of both lists are passed through their own
     * adapters' redaction, and unknown fields are dropped.
     */
    @Override
    public HomeworkAnalysisUserInfo redact(HomeworkAnalysisUserInfo value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.submits, SubmitInfo.ADAPTER);
      Internal.redactElements(builder.corrections, CorrectionInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
