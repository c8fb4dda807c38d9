/*
 * Holds one immutable protobuf message with a room id, a sequence id, a status, a repeated list of
 * UserStageInfo and a next_tick_time, which Wire can encode and Android can pass as a Parcelable.
 * Builder collects the values, and build() hands them to the full constructor. ADAPTER's decode
 * fills a Builder tag by tag, and encode writes the fields back in tag order. Bytes under tags
 * this class does not know are kept in unknownFields and written out again after the known fields.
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
 * 讲台信息
 */
public final class Stage extends AndroidMessage<Stage, Stage.Builder> {
  public static final ProtoAdapter<Stage> ADAPTER = new ProtoAdapter_Stage();

  /**
   * Parcels carry the bytes that ADAPTER encodes, so parceling and wire encoding share one format.
   */
  public static final Parcelable.Creator<Stage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_SEQ_ID = 0L;

  public static final StageStatus DEFAULT_STATUS = StageStatus.StageStatusUnknown;

  public static final Long DEFAULT_NEXT_TICK_TIME = 0L;

  /**
   * 房间ID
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
   * On decode, a number with no StageStatus constant is not stored here; it is kept in
   * unknownFields under tag 3.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stage.StageStatus#ADAPTER"
  )
  public final StageStatus status;

  /**
   * 当前在台上的学生列表
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stage.UserStageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserStageInfo> users;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_tick_time;

  public Stage(String room_id, Long seq_id, StageStatus status, List<UserStageInfo> users,
      Long next_tick_time) {
    this(room_id, seq_id, status, users, next_tick_time, ByteString.EMPTY);
  }

  public Stage(String room_id, Long seq_id, StageStatus status, List<UserStageInfo> users,
      Long next_tick_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.seq_id = seq_id;
    this.status = status;
    // Stored as the message's own unmodifiable copy, so later edits to the source list do not
    // reach it.
    this.users = Internal.immutableCopyOf("users", users);
    this.next_tick_time = next_tick_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.seq_id = seq_id;
    builder.status = status;
    // The builder gets a mutable copy, so adding to builder.users leaves this message's list
    // untouched; unknown fields carry over too.
    builder.users = Internal.copyOf(users);
    builder.next_tick_time = next_tick_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Stage)) return false;
    Stage o = (Stage) other;
    // Unknown bytes take part in the comparison, so two messages with the same known fields but
    // different unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(status, o.status)
        && users.equals(o.users)
        && Internal.equals(next_tick_time, o.next_tick_time);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; a hash that really
    // is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, and a null adds 0; room_id's
      // hash is therefore scaled by 37^4, so a hash of 5 becomes 9,370,805.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + users.hashCode();
      result = result * 37 + (next_tick_time != null ? next_tick_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (status != null) builder.append(", status=").append(status);
    if (!users.isEmpty()) builder.append(", users=").append(users);
    if (next_tick_time != null) builder.append(", next_tick_time=").append(next_tick_time);
    // Each present field is prefixed with ", ", and the replace swaps the first separator for
    // "Stage{": ", room_id=r1, seq_id=5" becomes "Stage{room_id=r1, seq_id=5}", and an empty
    // buffer yields "Stage{}".
    return builder.replace(0, 2, "Stage{").append('}').toString();
  }

  private static final class ProtoAdapter_Stage extends ProtoAdapter<Stage> {
    public ProtoAdapter_Stage() {
      super(FieldEncoding.LENGTH_DELIMITED, Stage.class);
    }

    @Override
    public int encodedSize(Stage value) {
      // Must equal the bytes that encode writes; a null field adds 0, and users adds one tagged
      // entry per element.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.seq_id)
          + StageStatus.ADAPTER.encodedSizeWithTag(3, value.status)
          + UserStageInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.users)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.next_tick_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Stage value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.seq_id);
      StageStatus.ADAPTER.encodeWithTag(writer, 3, value.status);
      UserStageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.users);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.next_tick_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Stage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds and must be handed to endMessageAndGetUnknownFields
      // once nextTag reports -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: {
            // A number with no StageStatus constant throws EnumConstantNotFoundException. The raw
            // value is saved as a varint unknown field under tag 3, and status keeps its prior
            // value, which is StageStatusUnknown if no valid tag 3 came first.
            try {
              builder.status(StageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-4 occurrence appends one entry, keeping wire order.
          case 4: builder.users.add(UserStageInfo.ADAPTER.decode(reader)); break;
          case 5: builder.next_tick_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The reader records skipped fields, and endMessageAndGetUnknownFields returns them
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Stage redact(Stage value) {
      // Works on a copy: only the nested users entries are redacted, the scalar fields are kept,
      // and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.users, UserStageInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Stage, Builder> {
    public String room_id;

    public Long seq_id;

    public StageStatus status;

    public List<UserStageInfo> users;

    public Long next_tick_time;

    /**
     * Starts from proto defaults rather than nulls, with a mutable users list that decode appends
     * to directly.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      seq_id = DEFAULT_SEQ_ID;
      status = DEFAULT_STATUS;
      users = Internal.newMutableList();
      next_tick_time = DEFAULT_NEXT_TICK_TIME;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder seq_id(Long seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder status(StageStatus status) {
      this.status = status;
      return this;
    }

    public Builder users(List<UserStageInfo> users) {
      // Null elements are rejected here; the list is kept by reference until build copies it.
      Internal.checkElementsNotNull(users);
      this.users = users;
      return this;
    }

    public Builder next_tick_time(Long next_tick_time) {
      this.next_tick_time = next_tick_time;
      return this;
    }

    @Override
    public Stage build() {
      // Each call makes a new message from the current values; a scalar set to null stays null and
      // is not encoded.
      return new Stage(room_id, seq_id, status, users, next_tick_time, super.buildUnknownFields());
    }
  }
}
