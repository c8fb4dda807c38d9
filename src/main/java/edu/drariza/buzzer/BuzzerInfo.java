/*
 * Describes one buzzer's assignment as an immutable protobuf message for Wire and Android parcels.
 * It records the buzzer's id, room and app id, a validity window as two millisecond timestamps,
 * the occupying student and a BuzzerStatusType. A Builder seeded from the DEFAULT_ constants
 * collects the values, and build() combines them with any unknown fields. The nested adapter
 * encodes tags 1 to 7 in order and then the raw unknown-field bytes. decode reads them back into a
 * fresh Builder and keeps unrecognised tags and status numbers, so re-encoding preserves them.
 */
package edu.drariza.buzzer;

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

import okio.ByteString;

public final class BuzzerInfo extends AndroidMessage<BuzzerInfo, BuzzerInfo.Builder> {
  /**
   * ADAPTER must be declared before CREATOR because static initializers run in order and CREATOR
   * is built from it. Each constructed message also passes it to super.
   */
  public static final ProtoAdapter<BuzzerInfo> ADAPTER = new ProtoAdapter_BuzzerInfo();

  public static final Parcelable.Creator<BuzzerInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BUZZER_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * The numeric defaults are boxed values, so a fresh Builder holds 0 rather than null for app_id
   * and both time fields.
   */
  public static final Integer DEFAULT_APP_ID = 0;

  public static final Long DEFAULT_BEGIN_TIME_MS = 0L;

  public static final Long DEFAULT_EXPIRE_TIME_MS = 0L;

  public static final String DEFAULT_STUDENT_ID = "";

  public static final BuzzerStatusType DEFAULT_STATUS = BuzzerStatusType.BuzzerUnknown;

  /**
   * 抢答器ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buzzer_id;

  /**
   * 房间ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 所属app id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer app_id;

  /**
   * 有效时间 - 开始 (毫秒，时间戳)
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time_ms;

  /**
   * 有效时间 - 结束 (毫秒，时间戳)
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long expire_time_ms;

  /**
   * 占用该抢答器的学生ID
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String student_id;

  /**
   * 占用状态
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.buzzer.BuzzerStatusType#ADAPTER"
  )
  public final BuzzerStatusType status;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public BuzzerInfo(String buzzer_id, String room_id, Integer app_id, Long begin_time_ms,
      Long expire_time_ms, String student_id, BuzzerStatusType status) {
    this(buzzer_id, room_id, app_id, begin_time_ms, expire_time_ms, student_id, status, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given. It checks neither nulls nor whether begin_time_ms comes before
   * expire_time_ms.
   */
  public BuzzerInfo(String buzzer_id, String room_id, Integer app_id, Long begin_time_ms,
      Long expire_time_ms, String student_id, BuzzerStatusType status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buzzer_id = buzzer_id;
    this.room_id = room_id;
    this.app_id = app_id;
    this.begin_time_ms = begin_time_ms;
    this.expire_time_ms = expire_time_ms;
    this.student_id = student_id;
    this.status = status;
  }

  /**
   * Copies all seven fields and the unknown fields into a new Builder, so this message stays
   * unchanged when the builder is edited.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.buzzer_id = buzzer_id;
    builder.room_id = room_id;
    builder.app_id = app_id;
    builder.begin_time_ms = begin_time_ms;
    builder.expire_time_ms = expire_time_ms;
    builder.student_id = student_id;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BuzzerInfo)) return false;
    BuzzerInfo o = (BuzzerInfo) other;
    // Unknown fields are compared first, so messages with the same seven fields differ if only one
    // carries an extra unrecognised tag. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buzzer_id, o.buzzer_id)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(begin_time_ms, o.begin_time_ms)
        && Internal.equals(expire_time_ms, o.expire_time_ms)
        && Internal.equals(student_id, o.student_id)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not computed yet. A true
    // hash of 0 is simply recomputed on each call, with the same result because the fields are
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      // Integer hashes to its own value. Long folds its high 32 bits into the low ones, so 5
      // hashes to 5 and 1L<<32 hashes to 1. Each step is result*37 plus that hash, with null
      // counting as 0.
      result = result * 37 + (begin_time_ms != null ? begin_time_ms.hashCode() : 0);
      result = result * 37 + (expire_time_ms != null ? expire_time_ms.hashCode() : 0);
      result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field adds ", name=value". The replace below turns the first two characters
    // into the class prefix, so a message with only app_id 7 set prints BuzzerInfo{app_id=7}.
    if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (begin_time_ms != null) builder.append(", begin_time_ms=").append(begin_time_ms);
    if (expire_time_ms != null) builder.append(", expire_time_ms=").append(expire_time_ms);
    if (student_id != null) builder.append(", student_id=").append(student_id);
    if (status != null) builder.append(", status=").append(status);
    // If every field is null the builder is empty. replace clamps its end index to the length,
    // which yields BuzzerInfo{}.
    return builder.replace(0, 2, "BuzzerInfo{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED is the framing used when a BuzzerInfo is nested inside another message.
   */
  private static final class ProtoAdapter_BuzzerInfo extends ProtoAdapter<BuzzerInfo> {
    public ProtoAdapter_BuzzerInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BuzzerInfo.class);
    }

    @Override
    public int encodedSize(BuzzerInfo value) {
      // The total must match encode byte for byte, because a length prefix for this message is
      // taken from it. app_id 300 costs a key byte plus a two-byte varint, 3 in all. A negative
      // INT32 such as -1 is sign-extended to ten varint bytes, 11 in all. An INT64 time below 2^42
      // needs at most 6 varint bytes plus its key.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buzzer_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.app_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_time_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.expire_time_ms)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.student_id)
          + BuzzerStatusType.ADAPTER.encodedSizeWithTag(7, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BuzzerInfo value) throws IOException {
      // Tags go out in ascending order and the unknown-field bytes go last, the same terms
      // encodedSize adds up.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buzzer_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.app_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_time_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.expire_time_ms);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.student_id);
      BuzzerStatusType.ADAPTER.encodeWithTag(writer, 7, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BuzzerInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A tag seen twice leaves the
      // later value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.begin_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.expire_time_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.status(BuzzerStatusType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An undefined status number becomes a VARINT unknown field under tag 7 instead of
              // failing the decode. status keeps its prior value, BuzzerUnknown by default, and
              // the number is emitted again on re-encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader records the skipped field, and endMessageAndGetUnknownFields returns it
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      // This call must follow the loop and use the token from beginMessage. It closes the message
      // and returns the unknown fields collected while reading it.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BuzzerInfo redact(BuzzerInfo value) {
      // Only the unknown fields are dropped. None of the seven fields is marked for redaction, so
      // their values all stay.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable holder whose public fields may be assigned directly. Each setter accepts null and
   * returns this for chaining.
   */
  public static final class Builder extends Message.Builder<BuzzerInfo, Builder> {
    public String buzzer_id;

    public String room_id;

    public Integer app_id;

    public Long begin_time_ms;

    public Long expire_time_ms;

    public String student_id;

    public BuzzerStatusType status;

    /**
     * Seeding from the DEFAULT_ constants means a decoded message missing a tag gets an empty
     * string, 0 or BuzzerUnknown for it rather than null.
     */
    public Builder() {
      buzzer_id = BuzzerInfo.DEFAULT_BUZZER_ID;
      room_id = BuzzerInfo.DEFAULT_ROOM_ID;
      app_id = BuzzerInfo.DEFAULT_APP_ID;
      begin_time_ms = BuzzerInfo.DEFAULT_BEGIN_TIME_MS;
      expire_time_ms = BuzzerInfo.DEFAULT_EXPIRE_TIME_MS;
      student_id = BuzzerInfo.DEFAULT_STUDENT_ID;
      status = BuzzerInfo.DEFAULT_STATUS;
    }

    public Builder buzzer_id(String buzzer_id) {
      this.buzzer_id = buzzer_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder begin_time_ms(Long begin_time_ms) {
      this.begin_time_ms = begin_time_ms;
      return this;
    }

    public Builder expire_time_ms(Long expire_time_ms) {
      this.expire_time_ms = expire_time_ms;
      return this;
    }

    public Builder student_id(String student_id) {
      this.student_id = student_id;
      return this;
    }

    public Builder status(BuzzerStatusType status) {
      this.status = status;
      return this;
    }

    @Override
    public BuzzerInfo build() {
      // buildUnknownFields collects what decode and newBuilder added through addUnknownField and
      // addUnknownFields, so that data reaches the new message.
      return new BuzzerInfo(buzzer_id, room_id, app_id, begin_time_ms, expire_time_ms, student_id, status, super.buildUnknownFields());
    }
  }
}
