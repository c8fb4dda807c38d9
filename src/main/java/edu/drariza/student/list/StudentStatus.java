/*
 * Describes one student's state as nested protobuf messages: audio and video EquipmentStatus
 * parts, a hand-up flag and two int32 counters. Values are built through a Builder, whose
 * constructor seeds the scalar fields with false or 0. As a result, messages decoded or built
 * without those fields hold defaults rather than null, while the audio and video parts stay null
 * until set. StudentStatus's adapter hands tags 1 and 2 to EquipmentStatus.ADAPTER for sizing,
 * writing, reading and redaction. Both adapters keep unrecognised fields, so decode followed by
 * encode does not lose them.
 */
package edu.drariza.student.list;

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

public final class StudentStatus extends AndroidMessage<StudentStatus, StudentStatus.Builder> {
  public static final ProtoAdapter<StudentStatus> ADAPTER = new ProtoAdapter_StudentStatus();

  /**
   * Parcel support reuses ADAPTER, so a parcelled status is written and read as its protobuf
   * bytes.
   */
  public static final Parcelable.Creator<StudentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder; the constructors store whatever they are given,
   * null included.
   */
  public static final Boolean DEFAULT_HANDUP_STATUS = false;

  public static final Integer DEFAULT_DIAMONDS = 0;

  public static final Integer DEFAULT_COINS = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.student.list.StudentStatus$EquipmentStatus#ADAPTER"
  )
  public final EquipmentStatus audio_status;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.student.list.StudentStatus$EquipmentStatus#ADAPTER"
  )
  public final EquipmentStatus video_status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean handup_status;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer diamonds;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer coins;

  public StudentStatus(EquipmentStatus audio_status, EquipmentStatus video_status,
      Boolean handup_status, Integer diamonds, Integer coins) {
    this(audio_status, video_status, handup_status, diamonds, coins, ByteString.EMPTY);
  }

  public StudentStatus(EquipmentStatus audio_status, EquipmentStatus video_status,
      Boolean handup_status, Integer diamonds, Integer coins, ByteString unknownFields) {
    // Fields are kept as given with no null check. A null field is left out of encoding and
    // toString, and two nulls compare equal.
    super(ADAPTER, unknownFields);
    this.audio_status = audio_status;
    this.video_status = video_status;
    this.handup_status = handup_status;
    this.diamonds = diamonds;
    this.coins = coins;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Nested EquipmentStatus values are shared rather than copied; their fields are final, so the
    // builder cannot change them through this reference.
    builder.audio_status = audio_status;
    builder.video_status = video_status;
    builder.handup_status = handup_status;
    builder.diamonds = diamonds;
    builder.coins = coins;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentStatus)) return false;
    StudentStatus o = (StudentStatus) other;
    // Unknown fields are compared first, so otherwise equal statuses differ if one carries
    // unrecognised bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_status, o.audio_status)
        && Internal.equals(video_status, o.video_status)
        && Internal.equals(handup_status, o.handup_status)
        && Internal.equals(diamonds, o.diamonds)
        && Internal.equals(coins, o.coins);
  }

  @Override
  public int hashCode() {
    // Zero means the cache is empty, and each null field adds 0. For example, with all five fields
    // null the hash is unknownFields().hashCode() multiplied by 37 five times, wrapping on int
    // overflow.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
      result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
      result = result * 37 + (handup_status != null ? handup_status.hashCode() : 0);
      result = result * 37 + (diamonds != null ? diamonds.hashCode() : 0);
      result = result * 37 + (coins != null ? coins.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (audio_status != null) builder.append(", audio_status=").append(audio_status);
    if (video_status != null) builder.append(", video_status=").append(video_status);
    if (handup_status != null) builder.append(", handup_status=").append(handup_status);
    if (diamonds != null) builder.append(", diamonds=").append(diamonds);
    if (coins != null) builder.append(", coins=").append(coins);
    // The first ", " is replaced by the prefix. A status with only coins=3 prints
    // StudentStatus{coins=3}, and one with every field null prints StudentStatus{}.
    return builder.replace(0, 2, "StudentStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentStatus, Builder> {
    public EquipmentStatus audio_status;

    public EquipmentStatus video_status;

    public Boolean handup_status;

    public Integer diamonds;

    public Integer coins;

    public Builder() {
      // Seeding here gives every decoded status non-null hand-up and counter values. These
      // defaults are also written out explicitly when encoded, since only null fields are skipped.
      handup_status = DEFAULT_HANDUP_STATUS;
      diamonds = DEFAULT_DIAMONDS;
      coins = DEFAULT_COINS;
    }

    /**
     * Setters store the value as is; passing null clears the field, so it is skipped on encode.
     */
    public Builder audio_status(EquipmentStatus audio_status) {
      this.audio_status = audio_status;
      return this;
    }

    public Builder video_status(EquipmentStatus video_status) {
      this.video_status = video_status;
      return this;
    }

    public Builder handup_status(Boolean handup_status) {
      this.handup_status = handup_status;
      return this;
    }

    public Builder diamonds(Integer diamonds) {
      this.diamonds = diamonds;
      return this;
    }

    public Builder coins(Integer coins) {
      this.coins = coins;
      return this;
    }

    @Override
    public StudentStatus build() {
      // Unknown fields gathered through addUnknownFields, or by decode, are frozen into the
      // message here.
      return new StudentStatus(audio_status, video_status, handup_status, diamonds, coins,
          super.buildUnknownFields());
    }
  }

  /**
   * Holds one device's state as three flags and a StatusType. Through its Builder these default to
   * false and StatusTypeUnknown.
   */
  public static final class EquipmentStatus extends AndroidMessage<EquipmentStatus, EquipmentStatus.Builder> {
    public static final ProtoAdapter<EquipmentStatus> ADAPTER = new ProtoAdapter_EquipmentStatus();

    public static final Parcelable.Creator<EquipmentStatus> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_ENABLE_PUSH = false;

    public static final Boolean DEFAULT_IS_OPEN = false;

    public static final Boolean DEFAULT_HAS_AUTH = false;

    public static final StatusType DEFAULT_FINAL_STATUS = StatusType.StatusTypeUnknown;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_push;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_open;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_auth;

    @WireField(
        tag = 4,
        adapter = "edu.drariza.student.list.StatusType#ADAPTER"
    )
    public final StatusType final_status;

    public EquipmentStatus(Boolean enable_push, Boolean is_open, Boolean has_auth,
        StatusType final_status) {
      this(enable_push, is_open, has_auth, final_status, ByteString.EMPTY);
    }

    public EquipmentStatus(Boolean enable_push, Boolean is_open, Boolean has_auth,
        StatusType final_status, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.enable_push = enable_push;
      this.is_open = is_open;
      this.has_auth = has_auth;
      this.final_status = final_status;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.enable_push = enable_push;
      builder.is_open = is_open;
      builder.has_auth = has_auth;
      builder.final_status = final_status;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof EquipmentStatus)) return false;
      EquipmentStatus o = (EquipmentStatus) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(enable_push, o.enable_push)
          && Internal.equals(is_open, o.is_open)
          && Internal.equals(has_auth, o.has_auth)
          && Internal.equals(final_status, o.final_status);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (enable_push != null ? enable_push.hashCode() : 0);
        result = result * 37 + (is_open != null ? is_open.hashCode() : 0);
        result = result * 37 + (has_auth != null ? has_auth.hashCode() : 0);
        result = result * 37 + (final_status != null ? final_status.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (enable_push != null) builder.append(", enable_push=").append(enable_push);
      if (is_open != null) builder.append(", is_open=").append(is_open);
      if (has_auth != null) builder.append(", has_auth=").append(has_auth);
      if (final_status != null) builder.append(", final_status=").append(final_status);
      return builder.replace(0, 2, "EquipmentStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EquipmentStatus, Builder> {
      public Boolean enable_push;

      public Boolean is_open;

      public Boolean has_auth;

      public StatusType final_status;

      public Builder() {
        // Seeding final_status means an absent or unrecognised tag 4 leaves StatusTypeUnknown
        // rather than null.
        enable_push = DEFAULT_ENABLE_PUSH;
        is_open = DEFAULT_IS_OPEN;
        has_auth = DEFAULT_HAS_AUTH;
        final_status = DEFAULT_FINAL_STATUS;
      }

      public Builder enable_push(Boolean enable_push) {
        this.enable_push = enable_push;
        return this;
      }

      public Builder is_open(Boolean is_open) {
        this.is_open = is_open;
        return this;
      }

      public Builder has_auth(Boolean has_auth) {
        this.has_auth = has_auth;
        return this;
      }

      public Builder final_status(StatusType final_status) {
        this.final_status = final_status;
        return this;
      }

      @Override
      public EquipmentStatus build() {
        return new EquipmentStatus(enable_push, is_open, has_auth, final_status,
            super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_EquipmentStatus extends ProtoAdapter<EquipmentStatus> {
      public ProtoAdapter_EquipmentStatus() {
        super(FieldEncoding.LENGTH_DELIMITED, EquipmentStatus.class);
      }

      @Override
      public int encodedSize(EquipmentStatus value) {
        // Each non-null field adds its tag and value size. For example, with the three flags set
        // and final_status null the body is 6 bytes: one tag byte and one bool byte per flag, plus
        // the unknown fields.
        return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_push)
            + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_open)
            + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_auth)
            + StatusType.ADAPTER.encodedSizeWithTag(4, value.final_status)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, EquipmentStatus value) throws IOException {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_push);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_open);
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_auth);
        StatusType.ADAPTER.encodeWithTag(writer, 4, value.final_status);
        // Unknown bytes go after the known fields, so a decoded message re-encodes them unchanged.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public EquipmentStatus decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token must be passed to endMessageAndGetUnknownFields once nextTag returns -1 at the
        // end of this message.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.enable_push(ProtoAdapter.BOOL.decode(reader)); break;
            case 2: builder.is_open(ProtoAdapter.BOOL.decode(reader)); break;
            case 3: builder.has_auth(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: {
              try {
                // A number that StatusType does not define makes the enum adapter throw. The catch
                // keeps that number as a varint unknown field under tag 4, so re-encoding
                // preserves it, while final_status keeps its earlier value.
                builder.final_status(StatusType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              // Unrecognised tags are read and held by the reader until
              // endMessageAndGetUnknownFields returns them.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public EquipmentStatus redact(EquipmentStatus value) {
        // No field is marked redacted, so redaction only drops unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_StudentStatus extends ProtoAdapter<StudentStatus> {
    public ProtoAdapter_StudentStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentStatus.class);
    }

    @Override
    public int encodedSize(StudentStatus value) {
      // Nested parts are sized as length-delimited records that include their own unknown fields;
      // null parts add nothing.
      return EquipmentStatus.ADAPTER.encodedSizeWithTag(1, value.audio_status)
          + EquipmentStatus.ADAPTER.encodedSizeWithTag(2, value.video_status)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.handup_status)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.diamonds)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.coins)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentStatus value) throws IOException {
      EquipmentStatus.ADAPTER.encodeWithTag(writer, 1, value.audio_status);
      EquipmentStatus.ADAPTER.encodeWithTag(writer, 2, value.video_status);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.handup_status);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.diamonds);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.coins);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentStatus decode(ProtoReader reader) throws IOException {
      // A fresh Builder gives missing scalar tags their defaults. A tag that appears twice keeps
      // the value read last, nested parts included.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.audio_status(EquipmentStatus.ADAPTER.decode(reader)); break;
          case 2: builder.video_status(EquipmentStatus.ADAPTER.decode(reader)); break;
          case 3: builder.handup_status(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.diamonds(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.coins(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentStatus redact(StudentStatus value) {
      Builder builder = value.newBuilder();
      // Nested parts go through their own adapter's redact, which drops their unknown fields; null
      // parts are left as they are.
      if (builder.audio_status != null) builder.audio_status = EquipmentStatus.ADAPTER.redact(builder.audio_status);
      if (builder.video_status != null) builder.video_status = EquipmentStatus.ADAPTER.redact(builder.video_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
