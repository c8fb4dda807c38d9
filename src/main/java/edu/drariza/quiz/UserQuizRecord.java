/*
 * Holds one user's result for a quiz as an immutable Wire protobuf message: a quiz id, a right
 * count, a right percent, a time cost, and a map from string keys to per-question
 * UserQuestionRecord messages. Values are gathered in the nested Builder, which starts from the
 * declared defaults. Its build() passes them, plus any collected unknown fields, into the
 * constructor. The private adapter converts instances to and from protobuf bytes by tag numbers 1
 * to 5, and the Creator lets Android parcel them through that same adapter.
 */
package edu.drariza.quiz;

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
import java.util.Map;

import okio.ByteString;

public final class UserQuizRecord extends AndroidMessage<UserQuizRecord, UserQuizRecord.Builder> {
  /**
   * A single shared adapter. The constructor hands it to the superclass and CREATOR is built from
   * it, so it is declared first and is initialized before CREATOR.
   */
  public static final ProtoAdapter<UserQuizRecord> ADAPTER = new ProtoAdapter_UserQuizRecord();

  public static final Parcelable.Creator<UserQuizRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are used only by the Builder constructor. A message made through the public
   * constructor keeps whatever values it is given, including null.
   */
  public static final String DEFAULT_QUIZ_ID = "";

  public static final Integer DEFAULT_RIGHT_CNT = 0;

  public static final String DEFAULT_RIGHT_PERCENT = "";

  public static final Integer DEFAULT_TIME_COST = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer right_cnt;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String right_percent;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer time_cost;

  /**
   * Field 5 is a protobuf map keyed by string. The constructor replaces it with an immutable copy,
   * and equals, hashCode and toString use it without a null check.
   */
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserQuestionRecord#ADAPTER"
  )
  public final Map<String, UserQuestionRecord> user_question_record_map;

  public UserQuizRecord(String quiz_id, Integer right_cnt, String right_percent, Integer time_cost,
      Map<String, UserQuestionRecord> user_question_record_map) {
    // Convenience form that records no unknown fields.
    this(quiz_id, right_cnt, right_percent, time_cost, user_question_record_map, ByteString.EMPTY);
  }

  public UserQuizRecord(String quiz_id, Integer right_cnt, String right_percent, Integer time_cost,
      Map<String, UserQuestionRecord> user_question_record_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.right_cnt = right_cnt;
    this.right_percent = right_percent;
    this.time_cost = time_cost;
    // The immutable copy keeps later changes to the caller's map, or to a builder's map, from
    // reaching this message.
    this.user_question_record_map = Internal.immutableCopyOf("user_question_record_map", user_question_record_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.right_cnt = right_cnt;
    builder.right_percent = right_percent;
    builder.time_cost = time_cost;
    // The builder gets a mutable copy, so edits made through it cannot touch this instance's
    // immutable map.
    builder.user_question_record_map = Internal.copyOf(user_question_record_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuizRecord)) return false;
    UserQuizRecord o = (UserQuizRecord) other;
    // Unknown fields take part in equality, so two records with the same known fields but
    // different retained unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(right_cnt, o.right_cnt)
        && Internal.equals(right_percent, o.right_percent)
        && Internal.equals(time_cost, o.time_cost)
        && user_question_record_map.equals(o.user_question_record_map);
  }

  @Override
  public int hashCode() {
    // The hash is cached in a field inherited from the message base class, with zero meaning not
    // yet computed, so a hash that truly works out to zero is recomputed on each call. Null fields
    // count as 0, and each step multiplies the running value by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (right_cnt != null ? right_cnt.hashCode() : 0);
      result = result * 37 + (right_percent != null ? right_percent.hashCode() : 0);
      result = result * 37 + (time_cost != null ? time_cost.hashCode() : 0);
      result = result * 37 + user_question_record_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (right_cnt != null) builder.append(", right_cnt=").append(right_cnt);
    if (right_percent != null) builder.append(", right_percent=").append(right_percent);
    if (time_cost != null) builder.append(", time_cost=").append(time_cost);
    if (!user_question_record_map.isEmpty()) builder.append(", user_question_record_map=").append(user_question_record_map);
    // Every part starts with ", ", so replacing the first two characters swaps the leading
    // separator for the class prefix. For example, with only right_cnt=3 set and the map empty, ",
    // right_cnt=3" becomes "UserQuizRecord{right_cnt=3}". If nothing was appended, replace clamps
    // to the empty buffer and the result is "UserQuizRecord{}".
    return builder.replace(0, 2, "UserQuizRecord{").append('}').toString();
  }

  private static final class ProtoAdapter_UserQuizRecord extends ProtoAdapter<UserQuizRecord> {
    /**
     * A map adapter built once per adapter instance, which encodes and decodes field 5 as repeated
     * key/value entries.
     */
    private final ProtoAdapter<Map<String, UserQuestionRecord>> user_question_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserQuestionRecord.ADAPTER);

    public ProtoAdapter_UserQuizRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuizRecord.class);
    }

    @Override
    public int encodedSize(UserQuizRecord value) {
      // This must count exactly the bytes that encode writes, with the same fields plus the raw
      // unknown-field bytes, because the length prefix used when this message is embedded comes
      // from this size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.right_cnt)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.right_percent)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.time_cost)
          + user_question_record_map.encodedSizeWithTag(5, value.user_question_record_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuizRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.right_cnt);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.right_percent);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.time_cost);
      user_question_record_map.encodeWithTag(writer, 5, value.user_question_record_map);
      // Unknown fields captured at decode time are written back verbatim after the known ones, so
      // unrecognized data survives a read-modify-write.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuizRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Fields may arrive in any order, and
      // a repeated scalar tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.right_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.right_percent(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.time_cost(ProtoAdapter.INT32.decode(reader)); break;
          // Each map entry arrives as its own tag-5 record, so entries are merged with putAll. A
          // key seen twice keeps the later value.
          case 5: builder.user_question_record_map.putAll(user_question_record_map.decode(reader)); break;
          default: {
            // Unrecognized tags are recorded by the reader, and endMessageAndGetUnknownFields
            // hands them to the builder afterwards.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuizRecord redact(UserQuizRecord value) {
      Builder builder = value.newBuilder();
      // Each question record is redacted by its own adapter. Unknown fields are then cleared, so
      // none of their bytes carry into the result.
      Internal.redactElements(builder.user_question_record_map, UserQuestionRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserQuizRecord, Builder> {
    public String quiz_id;

    public Integer right_cnt;

    public String right_percent;

    public Integer time_cost;

    public Map<String, UserQuestionRecord> user_question_record_map;

    public Builder() {
      quiz_id = DEFAULT_QUIZ_ID;
      right_cnt = DEFAULT_RIGHT_CNT;
      right_percent = DEFAULT_RIGHT_PERCENT;
      time_cost = DEFAULT_TIME_COST;
      // Starts with an empty mutable map so decode can putAll into it directly.
      user_question_record_map = Internal.newMutableMap();
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder right_cnt(Integer right_cnt) {
      this.right_cnt = right_cnt;
      return this;
    }

    public Builder right_percent(String right_percent) {
      this.right_percent = right_percent;
      return this;
    }

    public Builder time_cost(Integer time_cost) {
      this.time_cost = time_cost;
      return this;
    }

    public Builder user_question_record_map(Map<String, UserQuestionRecord> user_question_record_map) {
      // The map is checked with Internal.checkElementsNotNull and then stored as is, not copied;
      // build makes the immutable copy.
      Internal.checkElementsNotNull(user_question_record_map);
      this.user_question_record_map = user_question_record_map;
      return this;
    }

    @Override
    public UserQuizRecord build() {
      // buildUnknownFields yields the bytes gathered through addUnknownField(s), or an empty
      // ByteString when none were added.
      return new UserQuizRecord(quiz_id, right_cnt, right_percent, time_cost, user_question_record_map, super.buildUnknownFields());
    }
  }
}
