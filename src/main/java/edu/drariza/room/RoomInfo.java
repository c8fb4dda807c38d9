/*
 * Holds a room description as an immutable protobuf message that can be encoded with Wire or
 * passed through an Android parcel. The description has identifiers, names, two 64-bit timestamps
 * and an ordered list of Section entries, each with a name and a duration. Values are put together
 * in a Builder, whose build step makes an immutable copy of the section list, and newBuilder goes
 * back the other way when a field must change. ProtoAdapter_RoomInfo writes the fields in tag
 * order, followed by any unknown bytes kept from decoding. It reads them back into a Builder and
 * hands each tag-7 record to Section.ADAPTER. Equality and hashing also take the kept unknown
 * bytes into account.
 */
package edu.drariza.room;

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

public final class RoomInfo extends AndroidMessage<RoomInfo, RoomInfo.Builder> {
  public static final ProtoAdapter<RoomInfo> ADAPTER = new ProtoAdapter_RoomInfo();

  /**
   * Parcels carry the protobuf bytes produced by ADAPTER, so a parcel and an encoded message share
   * the same field layout.
   */
  public static final Parcelable.Creator<RoomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder, so a decoded message that lacks a field
   * reports an empty string or 0 rather than null. The public constructors do not apply them and
   * accept null.
   */
  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_ROOM_NAME = "";

  public static final String DEFAULT_TEACHER_ID = "";

  public static final String DEFAULT_TEACHER_NAME = "";

  public static final Long DEFAULT_SCHEDULED_BEGIN_TS = 0L;

  public static final Long DEFAULT_SCHEDULED_END_TS = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_begin_ts;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long scheduled_end_ts;

  /**
   * Each element travels as its own tag-7 record, and the order of the list is the order on the
   * wire.
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.room.RoomInfo$Section#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Section> section_list;

  public RoomInfo(String room_id, String room_name, String teacher_id, String teacher_name,
      Long scheduled_begin_ts, Long scheduled_end_ts, List<Section> section_list) {
    this(room_id, room_name, teacher_id, teacher_name, scheduled_begin_ts, scheduled_end_ts,
        section_list, ByteString.EMPTY);
  }

  public RoomInfo(String room_id, String room_name, String teacher_id, String teacher_name,
      Long scheduled_begin_ts, Long scheduled_end_ts, List<Section> section_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.room_name = room_name;
    this.teacher_id = teacher_id;
    this.teacher_name = teacher_name;
    this.scheduled_begin_ts = scheduled_begin_ts;
    this.scheduled_end_ts = scheduled_end_ts;
    // Throws on a null list and otherwise stores an unmodifiable copy. So section_list is never
    // null, and later changes to the caller's list do not reach this message; equals, hashCode and
    // toString rely on this.
    this.section_list = Internal.immutableCopyOf("section_list", section_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.room_name = room_name;
    builder.teacher_id = teacher_id;
    builder.teacher_name = teacher_name;
    builder.scheduled_begin_ts = scheduled_begin_ts;
    builder.scheduled_end_ts = scheduled_end_ts;
    // Uses a mutable copy so that edits made through the builder leave this message's list
    // untouched.
    builder.section_list = Internal.copyOf(section_list);
    // Carries the kept unknown bytes over, so rebuilding an unchanged builder gives an equal
    // message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomInfo)) return false;
    RoomInfo o = (RoomInfo) other;
    // Unknown bytes are compared too, so two messages with the same known fields but different
    // kept unknown data are not equal. section_list needs no null check because the constructor
    // never stores null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(room_name, o.room_name)
        && Internal.equals(teacher_id, o.teacher_id)
        && Internal.equals(teacher_name, o.teacher_name)
        && Internal.equals(scheduled_begin_ts, o.scheduled_begin_ts)
        && Internal.equals(scheduled_end_ts, o.scheduled_end_ts)
        && section_list.equals(o.section_list);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, where 0 means the hash has not been
    // computed yet. A result that happens to be 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in as result * 37 plus its hash, with 0 for null, so the order of the
      // fields changes the result.
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (room_name != null ? room_name.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
      result = result * 37 + (scheduled_begin_ts != null ? scheduled_begin_ts.hashCode() : 0);
      result = result * 37 + (scheduled_end_ts != null ? scheduled_end_ts.hashCode() : 0);
      result = result * 37 + section_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Fields that are null, and an empty section list, are left out of the text.
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (room_name != null) builder.append(", room_name=").append(room_name);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    if (teacher_name != null) builder.append(", teacher_name=").append(teacher_name);
    if (scheduled_begin_ts != null) builder.append(", scheduled_begin_ts=").append(scheduled_begin_ts);
    if (scheduled_end_ts != null) builder.append(", scheduled_end_ts=").append(scheduled_end_ts);
    if (!section_list.isEmpty()) builder.append(", section_list=").append(section_list);
    // Replaces the leading ", " of the first appended field with the class prefix. For example,
    // with only room_id set to "r1" the result is "RoomInfo{room_id=r1}". When nothing was
    // appended, replace is clamped to the empty buffer and the result is "RoomInfo{}".
    return builder.replace(0, 2, "RoomInfo{").append('}').toString();
  }

  /**
   * An unsynchronised mutable holder. Its public fields can be set directly or through the chained
   * setters, and build may be called more than once because each call copies the list.
   */
  public static final class Builder extends Message.Builder<RoomInfo, Builder> {
    public String room_id;

    public String room_name;

    public String teacher_id;

    public String teacher_name;

    public Long scheduled_begin_ts;

    public Long scheduled_end_ts;

    public List<Section> section_list;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      room_name = DEFAULT_ROOM_NAME;
      teacher_id = DEFAULT_TEACHER_ID;
      teacher_name = DEFAULT_TEACHER_NAME;
      scheduled_begin_ts = DEFAULT_SCHEDULED_BEGIN_TS;
      scheduled_end_ts = DEFAULT_SCHEDULED_END_TS;
      // The list starts out mutable because decode appends to it directly for every tag-7 record.
      section_list = Internal.newMutableList();
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder room_name(String room_name) {
      this.room_name = room_name;
      return this;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    public Builder teacher_name(String teacher_name) {
      this.teacher_name = teacher_name;
      return this;
    }

    public Builder scheduled_begin_ts(Long scheduled_begin_ts) {
      this.scheduled_begin_ts = scheduled_begin_ts;
      return this;
    }

    public Builder scheduled_end_ts(Long scheduled_end_ts) {
      this.scheduled_end_ts = scheduled_end_ts;
      return this;
    }

    public Builder section_list(List<Section> section_list) {
      // Throws if the list is null or contains a null element. The list itself is kept, not
      // copied, until build, so changes made to it before build are picked up.
      Internal.checkElementsNotNull(section_list);
      this.section_list = section_list;
      return this;
    }

    @Override
    public RoomInfo build() {
      // buildUnknownFields collects the bytes added through addUnknownFields, which is how decode
      // and newBuilder keep data that was not recognised.
      return new RoomInfo(room_id, room_name, teacher_id, teacher_name, scheduled_begin_ts,
          scheduled_end_ts, section_list, super.buildUnknownFields());
    }
  }

  /**
   * One named entry of the room with a 64-bit duration, encoded as a nested length-delimited
   * message inside RoomInfo.
   */
  public static final class Section extends AndroidMessage<Section, Section.Builder> {
    public static final ProtoAdapter<Section> ADAPTER = new ProtoAdapter_Section();

    public static final Parcelable.Creator<Section> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_SECTION_NAME = "";

    public static final Long DEFAULT_DURATION_SECOND = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String section_name;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long duration_second;

    public Section(String section_name, Long duration_second) {
      this(section_name, duration_second, ByteString.EMPTY);
    }

    public Section(String section_name, Long duration_second, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.section_name = section_name;
      this.duration_second = duration_second;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.section_name = section_name;
      builder.duration_second = duration_second;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Section)) return false;
      Section o = (Section) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(section_name, o.section_name)
          && Internal.equals(duration_second, o.duration_second);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (section_name != null ? section_name.hashCode() : 0);
        result = result * 37 + (duration_second != null ? duration_second.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (section_name != null) builder.append(", section_name=").append(section_name);
      if (duration_second != null) builder.append(", duration_second=").append(duration_second);
      // Uses the same prefix swap as RoomInfo. For example, with only duration_second set to 90
      // the result is "Section{duration_second=90}".
      return builder.replace(0, 2, "Section{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Section, Builder> {
      public String section_name;

      public Long duration_second;

      public Builder() {
        section_name = DEFAULT_SECTION_NAME;
        duration_second = DEFAULT_DURATION_SECOND;
      }

      public Builder section_name(String section_name) {
        this.section_name = section_name;
        return this;
      }

      public Builder duration_second(Long duration_second) {
        this.duration_second = duration_second;
        return this;
      }

      @Override
      public Section build() {
        return new Section(section_name, duration_second, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Section extends ProtoAdapter<Section> {
      public ProtoAdapter_Section() {
        super(FieldEncoding.LENGTH_DELIMITED, Section.class);
      }

      @Override
      public int encodedSize(Section value) {
        // A null field adds 0 bytes because it is not written, while any non-null value, even ""
        // or 0, is written. For example, section_name "abc" costs 5 bytes: one tag byte, one
        // length byte and three characters.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.section_name)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.duration_second)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Section value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.section_name);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.duration_second);
        // Unknown bytes are appended after the known fields, so unknown data that was first
        // interleaved with them comes out at the end.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Section decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields once the
        // loop ends. That call closes this nested message and returns the bytes skipped in the
        // default branch.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // If a tag appears twice, the later value replaces the earlier one.
            case 1: builder.section_name(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.duration_second(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              // Unrecognised tags are buffered by the reader rather than dropped, so encode can
              // write them out again.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public Section redact(Section value) {
        // No Section field is marked redacted, so both known fields survive; only the kept unknown
        // data is removed.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_RoomInfo extends ProtoAdapter<RoomInfo> {
    public ProtoAdapter_RoomInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomInfo.class);
    }

    @Override
    public int encodedSize(RoomInfo value) {
      // A string costs a tag byte, a length varint and its UTF-8 bytes, and an INT64 costs a tag
      // byte plus a varint. So scheduled_begin_ts 0 costs 2 bytes, while a negative value costs 11
      // because its varint takes 10 bytes. The repeated term adds one tagged record per section.
      // The sum must match what encode writes, because Wire uses it for the length prefix when
      // this message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_name)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.scheduled_begin_ts)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.scheduled_end_ts)
          + Section.ADAPTER.asRepeated().encodedSizeWithTag(7, value.section_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.scheduled_begin_ts);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.scheduled_end_ts);
      // Writes one tag-7 length-delimited record per section, in list order; an empty list writes
      // nothing.
      Section.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.section_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.scheduled_begin_ts(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.scheduled_end_ts(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-7 record becomes one Section appended in arrival order. Repeated tag-7
          // records therefore add up in the list, unlike the scalar tags above, where a later
          // value replaces an earlier one.
          case 7: builder.section_list.add(Section.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomInfo redact(RoomInfo value) {
      Builder builder = value.newBuilder();
      // Replaces each Section in the builder's copied list with its redacted form, which leaves
      // the original message untouched.
      Internal.redactElements(builder.section_list, Section.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
