/*
 * Defines the feedback submission message, which holds an int32 app id, several strings, three
 * repeated fields (int32 problem type ids and two string URL lists) and a nested CommonInfo
 * message, at tags 1 to 9. Messages are immutable and are made through the Builder, whose mutable
 * lists the constructor copies into immutable lists when build() is called. The static ADAPTER
 * sizes, writes and reads the fields in tag order and keeps unknown tags, and CREATOR reuses it
 * for Android Parcel transport. newBuilder() and build() round-trip a message, and redact() relies
 * on that round trip to strip unknown fields and redact the nested CommonInfo.
 */
package edu.drariza.feedback;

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
import java.util.List;

import okio.ByteString;

//v2版本Request
public final class SubmitFeedbackRequestV2 extends AndroidMessage<SubmitFeedbackRequestV2, SubmitFeedbackRequestV2.Builder> {
  /**
   * Static fields initialize in textual order, so ADAPTER must be declared before CREATOR, which
   * passes it to newCreator.
   */
  public static final ProtoAdapter<SubmitFeedbackRequestV2> ADAPTER = new ProtoAdapter_SubmitFeedbackRequestV2();

  public static final Parcelable.Creator<SubmitFeedbackRequestV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder, so a decoded message missing a scalar tag gets
   * 0 or an empty string, not null.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PROBLEM_DESC = "";

  public static final String DEFAULT_RECORD_URL = "";

  public static final String DEFAULT_EXTRA_INFO = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * Holds zero or more ids; each element is written with its own tag 3, and decoding appends them
   * in the order they arrive.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> problem_type_id_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String problem_desc;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> img_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> log_url;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String record_url;

  /**
   * A nested message with no default: it stays null when absent and is then skipped by encode and
   * encodedSize.
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.feedback.CommonInfo#ADAPTER"
  )
  public final CommonInfo common_info;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  public SubmitFeedbackRequestV2(Integer app_id, String room_id, List<Integer> problem_type_id_list, String problem_desc, List<String> img_url, List<String> log_url, String record_url, CommonInfo common_info, String extra_info) {
    this(app_id, room_id, problem_type_id_list, problem_desc, img_url, log_url, record_url, common_info, extra_info, ByteString.EMPTY);
  }

  /**
   * The three lists are stored as immutable copies made through Internal.immutableCopyOf, so a
   * Builder that keeps changing its own lists after build() does not affect this message.
   */
  public SubmitFeedbackRequestV2(Integer app_id, String room_id, List<Integer> problem_type_id_list, String problem_desc, List<String> img_url, List<String> log_url, String record_url, CommonInfo common_info, String extra_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.room_id = room_id;
    this.problem_type_id_list = Internal.immutableCopyOf("problem_type_id_list", problem_type_id_list);
    this.problem_desc = problem_desc;
    this.img_url = Internal.immutableCopyOf("img_url", img_url);
    this.log_url = Internal.immutableCopyOf("log_url", log_url);
    this.record_url = record_url;
    this.common_info = common_info;
    this.extra_info = extra_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.room_id = room_id;
    // The builder gets fresh mutable copies, because the message's own lists are immutable and the
    // builder and decode() call add() on them.
    builder.problem_type_id_list = Internal.copyOf(problem_type_id_list);
    builder.problem_desc = problem_desc;
    builder.img_url = Internal.copyOf(img_url);
    builder.log_url = Internal.copyOf(log_url);
    builder.record_url = record_url;
    builder.common_info = common_info;
    builder.extra_info = extra_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitFeedbackRequestV2)) return false;
    SubmitFeedbackRequestV2 o = (SubmitFeedbackRequestV2) other;
    // The lists are compared with plain equals() because the constructor always stores a list
    // object, while the other fields may be null and go through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_id, o.room_id)
        && problem_type_id_list.equals(o.problem_type_id_list)
        && Internal.equals(problem_desc, o.problem_desc)
        && img_url.equals(o.img_url)
        && log_url.equals(o.log_url)
        && Internal.equals(record_url, o.record_url)
        && Internal.equals(common_info, o.common_info)
        && Internal.equals(extra_info, o.extra_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; each
    // step multiplies the running value by 37 and adds the next field's hash, using 0 for a null
    // field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + problem_type_id_list.hashCode();
      result = result * 37 + (problem_desc != null ? problem_desc.hashCode() : 0);
      result = result * 37 + img_url.hashCode();
      result = result * 37 + log_url.hashCode();
      result = result * 37 + (record_url != null ? record_url.hashCode() : 0);
      result = result * 37 + (common_info != null ? common_info.hashCode() : 0);
      result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // Empty lists are left out just like null fields. A message with only app_id 3 and room_id "r"
    // prints as "SubmitFeedbackRequestV2{app_id=3, room_id=r}" once the leading ", " has been
    // replaced.
    if (!problem_type_id_list.isEmpty()) builder.append(", problem_type_id_list=").append(problem_type_id_list);
    if (problem_desc != null) builder.append(", problem_desc=").append(problem_desc);
    if (!img_url.isEmpty()) builder.append(", img_url=").append(img_url);
    if (!log_url.isEmpty()) builder.append(", log_url=").append(log_url);
    if (record_url != null) builder.append(", record_url=").append(record_url);
    if (common_info != null) builder.append(", common_info=").append(common_info);
    if (extra_info != null) builder.append(", extra_info=").append(extra_info);
    return builder.replace(0, 2, "SubmitFeedbackRequestV2{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitFeedbackRequestV2 extends ProtoAdapter<SubmitFeedbackRequestV2> {
    public ProtoAdapter_SubmitFeedbackRequestV2() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackRequestV2.class);
    }

    @Override
    public int encodedSize(SubmitFeedbackRequestV2 value) {
      // Must equal the byte count encode() produces, so every field added or removed has to change
      // both methods, in the same tag order.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.problem_type_id_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.problem_desc)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.img_url)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.log_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.record_url)
          + CommonInfo.ADAPTER.encodedSizeWithTag(8, value.common_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.extra_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitFeedbackRequestV2 value) throws IOException {
      // Fields are written in ascending tag order and the unknown fields last; null single fields
      // write nothing.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.problem_type_id_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.problem_desc);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.img_url);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.log_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.record_url);
      CommonInfo.ADAPTER.encodeWithTag(writer, 8, value.common_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.extra_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitFeedbackRequestV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Repeated tags 3, 5 and 6 append to the builder's lists, while single fields simply
      // overwrite, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.problem_type_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.problem_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.img_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.log_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.record_url(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.common_info(CommonInfo.ADAPTER.decode(reader)); break;
          case 9: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped tag is still recorded, so endMessageAndGetUnknownFields returns it and a
            // later encode writes it back unchanged.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitFeedbackRequestV2 redact(SubmitFeedbackRequestV2 value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter, while the other fields are copied
      // unchanged; after that, the unknown fields are dropped too.
      if (builder.common_info != null) builder.common_info = CommonInfo.ADAPTER.redact(builder.common_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitFeedbackRequestV2, Builder> {
    public Integer app_id;

    public String room_id;

    public List<Integer> problem_type_id_list;

    public String problem_desc;

    public List<String> img_url;

    public List<String> log_url;

    public String record_url;

    public CommonInfo common_info;

    public String extra_info;

    /**
     * common_info gets no default and starts as null, while the lists start empty and mutable so
     * that decode() can add() to them.
     */
    public Builder() {
      app_id = DEFAULT_APP_ID;
      room_id = DEFAULT_ROOM_ID;
      problem_type_id_list = Internal.newMutableList();
      problem_desc = DEFAULT_PROBLEM_DESC;
      img_url = Internal.newMutableList();
      log_url = Internal.newMutableList();
      record_url = DEFAULT_RECORD_URL;
      extra_info = DEFAULT_EXTRA_INFO;
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder problem_type_id_list(List<Integer> problem_type_id_list) {
      // Null elements are rejected here, but the caller's list is stored as the same object, so
      // changing it before build() still changes what gets built.
      Internal.checkElementsNotNull(problem_type_id_list);
      this.problem_type_id_list = problem_type_id_list;
      return this;
    }

    public Builder problem_desc(String problem_desc) {
      this.problem_desc = problem_desc;
      return this;
    }

    public Builder img_url(List<String> img_url) {
      Internal.checkElementsNotNull(img_url);
      this.img_url = img_url;
      return this;
    }

    public Builder log_url(List<String> log_url) {
      Internal.checkElementsNotNull(log_url);
      this.log_url = log_url;
      return this;
    }

    public Builder record_url(String record_url) {
      this.record_url = record_url;
      return this;
    }

    public Builder common_info(CommonInfo common_info) {
      this.common_info = common_info;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    @Override
    public SubmitFeedbackRequestV2 build() {
      // The constructor turns each builder list into an immutable copy, so the builder can be
      // reused or changed after this call.
      return new SubmitFeedbackRequestV2(app_id, room_id, problem_type_id_list, problem_desc, img_url, log_url, record_url, common_info, extra_info, super.buildUnknownFields());
    }
  }
}
