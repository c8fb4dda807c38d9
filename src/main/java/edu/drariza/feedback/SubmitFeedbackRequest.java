/*
 * Carries one feedback submission as an immutable Wire protobuf message: an int id, a room string,
 * a repeated list of int ids, a description, two raw byte blobs and a nested CommonInfo. Messages
 * are built with the Builder, or by the private adapter, which decodes into a Builder and calls
 * build. The constructor freezes the id list, and newBuilder hands out a mutable copy of it, so a
 * built message never shares its list with a builder. Unrecognized tags are kept as unknown fields
 * through copies, encoding and equality. Redaction clears those unknown fields and also redacts
 * the nested CommonInfo through its own adapter.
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

public final class SubmitFeedbackRequest extends AndroidMessage<SubmitFeedbackRequest, SubmitFeedbackRequest.Builder> {
  public static final ProtoAdapter<SubmitFeedbackRequest> ADAPTER = new ProtoAdapter_SubmitFeedbackRequest();

  public static final Parcelable.Creator<SubmitFeedbackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is a boxed Integer so that app_id can also be null. Builders start at 0, while the public
   * constructors accept null.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PROBLEM_DESC = "";

  public static final ByteString DEFAULT_IMG = ByteString.EMPTY;

  public static final ByteString DEFAULT_LOG = ByteString.EMPTY;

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
   * Never null in a built message, because the constructor copies it through
   * Internal.immutableCopyOf. No ids is an empty list, which toString leaves out.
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
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString img;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString log;

  /**
   * The Builder gives this field no default, so it stays null unless set or decoded. When it is
   * null, encode writes nothing for tag 7 and redact leaves it alone.
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.feedback.CommonInfo#ADAPTER"
  )
  public final CommonInfo common_info;

  public SubmitFeedbackRequest(Integer app_id, String room_id, List<Integer> problem_type_id_list,
      String problem_desc, ByteString img, ByteString log, CommonInfo common_info) {
    this(app_id, room_id, problem_type_id_list, problem_desc, img, log, common_info,
        ByteString.EMPTY);
  }

  public SubmitFeedbackRequest(Integer app_id, String room_id, List<Integer> problem_type_id_list,
      String problem_desc, ByteString img, ByteString log, CommonInfo common_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.room_id = room_id;
    // The immutable copy means later changes to the caller's or builder's list do not reach this
    // message.
    this.problem_type_id_list = Internal.immutableCopyOf("problem_type_id_list", problem_type_id_list);
    this.problem_desc = problem_desc;
    this.img = img;
    this.log = log;
    this.common_info = common_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.room_id = room_id;
    // A mutable copy, so add calls on the builder cannot reach the message's immutable list.
    builder.problem_type_id_list = Internal.copyOf(problem_type_id_list);
    builder.problem_desc = problem_desc;
    builder.img = img;
    builder.log = log;
    builder.common_info = common_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitFeedbackRequest)) return false;
    SubmitFeedbackRequest o = (SubmitFeedbackRequest) other;
    // The list is compared without a null guard, because the constructor guarantees it is
    // non-null. Two messages that differ only in unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_id, o.room_id)
        && problem_type_id_list.equals(o.problem_type_id_list)
        && Internal.equals(problem_desc, o.problem_desc)
        && Internal.equals(img, o.img)
        && Internal.equals(log, o.log)
        && Internal.equals(common_info, o.common_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      // The list always contributes its own hash with no null check. An empty list adds the hash
      // of an empty List, not 0. The cached value is recomputed each call when it comes out as 0.
      result = result * 37 + problem_type_id_list.hashCode();
      result = result * 37 + (problem_desc != null ? problem_desc.hashCode() : 0);
      result = result * 37 + (img != null ? img.hashCode() : 0);
      result = result * 37 + (log != null ? log.hashCode() : 0);
      result = result * 37 + (common_info != null ? common_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    // An empty id list is left out, the same way a null field is.
    if (!problem_type_id_list.isEmpty()) builder.append(", problem_type_id_list=").append(problem_type_id_list);
    if (problem_desc != null) builder.append(", problem_desc=").append(problem_desc);
    if (img != null) builder.append(", img=").append(img);
    if (log != null) builder.append(", log=").append(log);
    if (common_info != null) builder.append(", common_info=").append(common_info);
    return builder.replace(0, 2, "SubmitFeedbackRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitFeedbackRequest, Builder> {
    public Integer app_id;

    public String room_id;

    public List<Integer> problem_type_id_list;

    public String problem_desc;

    public ByteString img;

    public ByteString log;

    public CommonInfo common_info;

    public Builder() {
      app_id = DEFAULT_APP_ID;
      room_id = DEFAULT_ROOM_ID;
      // A fresh mutable list, which decode adds to one element at a time.
      problem_type_id_list = Internal.newMutableList();
      problem_desc = DEFAULT_PROBLEM_DESC;
      img = DEFAULT_IMG;
      log = DEFAULT_LOG;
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
      // Every element is checked before the list is kept. The caller's list is stored as is, not
      // copied, until build makes the immutable copy. Changes the caller makes in between are
      // therefore included, and add calls on this builder change the caller's list.
      Internal.checkElementsNotNull(problem_type_id_list);
      this.problem_type_id_list = problem_type_id_list;
      return this;
    }

    public Builder problem_desc(String problem_desc) {
      this.problem_desc = problem_desc;
      return this;
    }

    public Builder img(ByteString img) {
      this.img = img;
      return this;
    }

    public Builder log(ByteString log) {
      this.log = log;
      return this;
    }

    public Builder common_info(CommonInfo common_info) {
      this.common_info = common_info;
      return this;
    }

    @Override
    public SubmitFeedbackRequest build() {
      return new SubmitFeedbackRequest(app_id, room_id, problem_type_id_list, problem_desc, img,
          log, common_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitFeedbackRequest extends ProtoAdapter<SubmitFeedbackRequest> {
    public ProtoAdapter_SubmitFeedbackRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackRequest.class);
    }

    @Override
    public int encodedSize(SubmitFeedbackRequest value) {
      // asRepeated counts a separate tag for each element. For example, [1, 2] under tag 3 costs 2
      // + 2 = 4 bytes: one key byte and one value byte per element. A null field adds 0. This
      // total must match what encode writes, because an enclosing message uses it as the length
      // prefix.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.problem_type_id_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.problem_desc)
          + ProtoAdapter.BYTES.encodedSizeWithTag(5, value.img)
          + ProtoAdapter.BYTES.encodedSizeWithTag(6, value.log)
          + CommonInfo.ADAPTER.encodedSizeWithTag(7, value.common_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitFeedbackRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      // Writes one tag-3 entry per element, in list order.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.problem_type_id_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.problem_desc);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.img);
      ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.log);
      CommonInfo.ADAPTER.encodeWithTag(writer, 7, value.common_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitFeedbackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 entry appends to the builder's list, so repeats build the list in wire
          // order. Every other singular tag that repeats keeps its last value.
          case 3: builder.problem_type_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.problem_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.img(ProtoAdapter.BYTES.decode(reader)); break;
          case 6: builder.log(ProtoAdapter.BYTES.decode(reader)); break;
          // Nested bytes are decoded by CommonInfo's own adapter. The length-delimited framing
          // tells it where the nested message ends.
          case 7: builder.common_info(CommonInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Returns the fields skipped in the default branch, so they are encoded again later.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitFeedbackRequest redact(SubmitFeedbackRequest value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted by its own adapter before unknown fields are cleared. The
      // strings, id list and byte blobs are kept unchanged.
      if (builder.common_info != null) builder.common_info = CommonInfo.ADAPTER.redact(builder.common_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
