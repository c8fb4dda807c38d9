/*
 * Holds one immutable protobuf request naming a room, a sequence id, a student id, a StageAction
 * and a repeated list of UserStagePosition entries; Wire can encode it and Android can pass it as
 * a Parcelable. A Builder collects the values, and build() passes them, with any collected unknown
 * bytes, to the full constructor, which freezes the list. ADAPTER's decode reads tags in any order
 * into a fresh Builder, and encode writes tags 1 to 5 followed by the unknown bytes. encodedSize
 * has to agree with encode.
 */
package edu.drariza.stage;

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

/**
 * 学生讲台操作请求
 */
public final class StageOperateRequest extends AndroidMessage<StageOperateRequest, StageOperateRequest.Builder> {
  public static final ProtoAdapter<StageOperateRequest> ADAPTER = new ProtoAdapter_StageOperateRequest();

  /**
   * Creates instances from parcels by decoding the bytes that ADAPTER produced, so both paths
   * share one format.
   */
  public static final Parcelable.Creator<StageOperateRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final String DEFAULT_STUDENT_ID = "";

  /**
   * The value a new Builder starts with, and what decode leaves when tag 4 is absent or only holds
   * unknown numbers.
   */
  public static final StageAction DEFAULT_ACTION = StageAction.StageActionUnknown;

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 序列ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long seq_id;

  /**
   * 学生id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  /**
   * 讲台操作指令
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.StageAction#ADAPTER"
  )
  public final StageAction action;

  /**
   * 讲台位置
   */
  @WireField(
      tag = 5,
      adapter = "edu.drariza.stage.UserStagePosition#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserStagePosition> user_positions;

  public StageOperateRequest(String room_id, Long seq_id, String student_id, StageAction action,
      List<UserStagePosition> user_positions) {
    this(room_id, seq_id, student_id, action, user_positions, ByteString.EMPTY);
  }

  public StageOperateRequest(String room_id, Long seq_id, String student_id, StageAction action,
      List<UserStagePosition> user_positions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.seq_id = seq_id;
    this.student_id = student_id;
    this.action = action;
    // Frozen as an unmodifiable copy, so neither the caller nor a builder that handed the list
    // over can change it afterwards.
    this.user_positions = Internal.immutableCopyOf("user_positions", user_positions);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.seq_id = seq_id;
    builder.student_id = student_id;
    builder.action = action;
    // The builder gets a mutable copy, so appending through it leaves this request's list as it
    // was; unknown fields carry over too.
    builder.user_positions = Internal.copyOf(user_positions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StageOperateRequest)) return false;
    StageOperateRequest o = (StageOperateRequest) other;
    // Compares unknown bytes first, then each field; user_positions uses List.equals, so element
    // order and every element must match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(action, o.action)
        && user_positions.equals(o.user_positions);
  }

  @Override
  public int hashCode() {
    // Computed once and stored in the inherited hashCode field; since 0 marks "not computed", a
    // request whose hash is truly 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds the fields in declaration order as result*37 + hash, with null counting as 0; if the
      // unknown bytes hash to 1 and every field hash is 0, the result is 37^5 = 69,343,957.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + user_positions.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (action != null) builder.append(", action=").append(action);
    if (!user_positions.isEmpty()) builder.append(", user_positions=").append(user_positions);
    // Fields are appended as ", name=value", skipping nulls and an empty list, and the first two
    // characters are then replaced, so ", action=StageActionOffStage" becomes
    // "StageOperateRequest{action=StageActionOffStage}".
    return builder.replace(0, 2, "StageOperateRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_StageOperateRequest extends ProtoAdapter<StageOperateRequest> {
    public ProtoAdapter_StageOperateRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, StageOperateRequest.class);
    }

    @Override
    public int encodedSize(StageOperateRequest value) {
      // Sums each tagged field's size plus the raw unknown bytes; null fields add nothing, and
      // each list element is counted with its own tag.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.student_id)
          + StageAction.ADAPTER.encodedSizeWithTag(4, value.action)
          + UserStagePosition.ADAPTER.asRepeated().encodedSizeWithTag(5, value.user_positions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StageOperateRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.student_id);
      StageAction.ADAPTER.encodeWithTag(writer, 4, value.action);
      UserStagePosition.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.user_positions);
      // Unknown bytes are appended after tag 5, so fields kept from decode survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StageOperateRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Opens this message's byte range; nextTag yields -1 at its end, and the token then closes
      // the range below.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          // When a tag is seen twice, the later value wins, as for every scalar here.
          case 3: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            // A number that StageAction does not know, such as 9, throws
            // EnumConstantNotFoundException; 9 is then stored as a varint unknown field under tag
            // 4, and action is left unchanged.
            try {
              builder.action(StageAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-5 record appends one position, so the list keeps wire order.
          case 5: builder.user_positions.add(UserStagePosition.ADAPTER.decode(reader)); break;
          default: {
            // The reader buffers skipped fields itself, and they come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StageOperateRequest redact(StageOperateRequest value) {
      // Redacts a copy: each position goes through UserStagePosition's redact, the scalars stay,
      // and unknown fields are removed.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.user_positions, UserStagePosition.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StageOperateRequest, Builder> {
    public String room_id;

    public Long seq_id;

    public String student_id;

    public StageAction action;

    public List<UserStagePosition> user_positions;

    /**
     * A request built without calling any setter holds empty strings, zero, StageActionUnknown and
     * an empty list rather than nulls.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      seq_id = DEFAULT_SEQ_ID;
      student_id = DEFAULT_STUDENT_ID;
      action = DEFAULT_ACTION;
      user_positions = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder action(StageAction action) {
      this.action = action;
      return this;
    }

    public Builder user_positions(List<UserStagePosition> user_positions) {
      // Rejects a list with null elements; the list is held by reference and copied only when
      // build runs.
      Internal.checkElementsNotNull(user_positions);
      this.user_positions = user_positions;
      return this;
    }

    @Override
    public StageOperateRequest build() {
      // Builds a new request from the current values on each call, so the builder can keep being
      // changed and reused.
      return new StageOperateRequest(room_id, seq_id, student_id, action, user_positions, super.buildUnknownFields());
    }
  }
}
