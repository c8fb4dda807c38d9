/*
 * Holds one team section as an immutable Wire protobuf message. It carries ids, a type, begin and
 * end times, a title, room data, an index and a status, plus a repeated Module list, an optional
 * TeamSectionDetail and a repeated UiTab list. Changes go through newBuilder(), the Builder
 * setters and build(). ProtoAdapter_TeamSection maps each field to its tag for sizing, encoding,
 * decoding and redaction. Decoding fills a fresh Builder, so absent fields keep the Builder
 * defaults. Unrecognized tags and enum numbers are kept as unknown fields and written back after
 * the known fields on the next encode.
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

public final class TeamSection extends Message<TeamSection, TeamSection.Builder> {
  /**
   * A single adapter instance is handed to every message's super constructor and performs the wire
   * encoding, decoding and redaction defined at the bottom of this class.
   */
  public static final ProtoAdapter<TeamSection> ADAPTER = new ProtoAdapter_TeamSection();

  private static final long serialVersionUID = 0L;

  /**
   * These constants are the values a fresh Builder starts with, so decode yields them for any
   * field missing from the input rather than null; detail and the two lists have no constant here.
   */
  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

  /**
   * The Unknown enum constants are also what remains when decode meets an enum number the enum
   * adapter rejects, because the setter is then never called.
   */
  public static final TeamSectionType DEFAULT_SECTION_TYPE = TeamSectionType.TeamSectionTypeUnknown;

  public static final Integer DEFAULT_BEGIN_TIME = 0;

  public static final Integer DEFAULT_END_TIME = 0;

  public static final String DEFAULT_SECTION_TITLE = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final Integer DEFAULT_ROOM_OPEN_TIME = 0;

  public static final Integer DEFAULT_IDX = 0;

  public static final TeamSectionStatus DEFAULT_STATUS = TeamSectionStatus.TeamSectionStatusUnknown;

  /**
   * Tag numbers in these annotations must match those used in the adapter's encodedSize, encode
   * and decode switch; the bytes come out in the order encode writes them, not the order fields
   * are declared.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String section_id;

  @WireField(
      tag = 3,
      adapter = "belbevio.TeamSectionType#ADAPTER"
  )
  public final TeamSectionType section_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer begin_time;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer end_time;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String section_title;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer room_open_time;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer idx;

  /**
   * 包含的 module 列表
   */
  @WireField(
      tag = 11,
      adapter = "belbevio.Module#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Module> modules;

  /**
   * detail has no Builder default, so it is the one singular field that can still be null after
   * decode when tag 12 is absent; toString and redact both guard for that.
   */
  @WireField(
      tag = 12,
      adapter = "belbevio.TeamSectionDetail#ADAPTER"
  )
  public final TeamSectionDetail detail;

  @WireField(
      tag = 13,
      adapter = "belbevio.TeamSectionStatus#ADAPTER"
  )
  public final TeamSectionStatus status;

  /**
   * Tag 41 is above 15, so its key (41 << 3) | 2 = 330 needs two varint bytes, and every tabs
   * element pays that extra byte.
   */
  @WireField(
      tag = 41,
      adapter = "belbevio.UiTab#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UiTab> tabs;

  /**
   * Passes ByteString.EMPTY, so a message built this way re-encodes only its known fields.
   */
  public TeamSection(String team_id, String section_id, TeamSectionType section_type,
      Integer begin_time, Integer end_time, String section_title, String room_id,
      Integer room_open_time, Integer idx, List<Module> modules, TeamSectionDetail detail,
      TeamSectionStatus status, List<UiTab> tabs) {
    this(team_id, section_id, section_type, begin_time, end_time, section_title, room_id, room_open_time, idx, modules, detail, status, tabs, ByteString.EMPTY);
  }

  public TeamSection(String team_id, String section_id, TeamSectionType section_type,
      Integer begin_time, Integer end_time, String section_title, String room_id,
      Integer room_open_time, Integer idx, List<Module> modules, TeamSectionDetail detail,
      TeamSectionStatus status, List<UiTab> tabs, ByteString unknownFields) {
    // The adapter and unknown bytes kept by super are read back through unknownFields() by equals,
    // hashCode, newBuilder and encode.
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.section_id = section_id;
    this.section_type = section_type;
    this.begin_time = begin_time;
    this.end_time = end_time;
    this.section_title = section_title;
    this.room_id = room_id;
    this.room_open_time = room_open_time;
    this.idx = idx;
    // equals, hashCode and encode dereference modules and tabs with no null check, so both fields
    // are expected to be non-null; Builder starts them as empty lists for that reason.
    this.modules = Internal.immutableCopyOf("modules", modules);
    this.detail = detail;
    this.status = status;
    this.tabs = Internal.immutableCopyOf("tabs", tabs);
  }

  /**
   * Gives the builder its own mutable lists through Internal.copyOf so that redact and callers can
   * alter them in place, and carries the unknown fields over so that a rebuilt message still
   * re-emits them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.section_id = section_id;
    builder.section_type = section_type;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    builder.section_title = section_title;
    builder.room_id = room_id;
    builder.room_open_time = room_open_time;
    builder.idx = idx;
    builder.modules = Internal.copyOf(modules);
    builder.detail = detail;
    builder.status = status;
    builder.tabs = Internal.copyOf(tabs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first. Two sections with equal known values but different retained
   * bytes, such as one decoded with an unrecognized status number, are not equal. List comparison
   * is order-sensitive.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeamSection)) return false;
    TeamSection o = (TeamSection) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id)
        && Internal.equals(section_type, o.section_type)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(section_title, o.section_title)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(room_open_time, o.room_open_time)
        && Internal.equals(idx, o.idx)
        && modules.equals(o.modules)
        && Internal.equals(detail, o.detail)
        && Internal.equals(status, o.status)
        && tabs.equals(o.tabs);
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
   * that really comes to 0 is recomputed on every call. Each step multiplies by 37 and adds the
   * next field's hash, and null fields add 0. For example, a running value of 1 followed by a
   * field hash of 5 gives 42.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      result = result * 37 + (section_type != null ? section_type.hashCode() : 0);
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (section_title != null ? section_title.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (room_open_time != null ? room_open_time.hashCode() : 0);
      result = result * 37 + (idx != null ? idx.hashCode() : 0);
      result = result * 37 + modules.hashCode();
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + tabs.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field appends ", name=value", and replace(0, 2, ...) swaps the leading ", " for
   * the class prefix. With only team_id="t1" and idx=3 set this gives "TeamSection{team_id=t1,
   * idx=3}". Empty lists are left out, and an empty builder still yields "TeamSection{}" because
   * StringBuilder.replace clamps the end index.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    if (section_type != null) builder.append(", section_type=").append(section_type);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (section_title != null) builder.append(", section_title=").append(section_title);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (room_open_time != null) builder.append(", room_open_time=").append(room_open_time);
    if (idx != null) builder.append(", idx=").append(idx);
    if (modules != null && !modules.isEmpty()) builder.append(", modules=").append(modules);
    if (detail != null) builder.append(", detail=").append(detail);
    if (status != null) builder.append(", status=").append(status);
    if (tabs != null && !tabs.isEmpty()) builder.append(", tabs=").append(tabs);
    return builder.replace(0, 2, "TeamSection{").append('}').toString();
  }

  /**
   * The fields are public because decode appends straight to modules and tabs, and redact reads
   * and replaces detail and the lists directly.
   */
  public static final class Builder extends Message.Builder<TeamSection, Builder> {
    public String team_id;

    public String section_id;

    public TeamSectionType section_type;

    public Integer begin_time;

    public Integer end_time;

    public String section_title;

    public String room_id;

    public Integer room_open_time;

    public Integer idx;

    public List<Module> modules;

    public TeamSectionDetail detail;

    public TeamSectionStatus status;

    public List<UiTab> tabs;

    /**
     * decode relies on modules and tabs starting as mutable lists because it calls add on them;
     * detail is deliberately left null.
     */
    public Builder() {
      team_id = DEFAULT_TEAM_ID;
      section_id = DEFAULT_SECTION_ID;
      section_type = DEFAULT_SECTION_TYPE;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
      section_title = DEFAULT_SECTION_TITLE;
      room_id = DEFAULT_ROOM_ID;
      room_open_time = DEFAULT_ROOM_OPEN_TIME;
      idx = DEFAULT_IDX;
      status = DEFAULT_STATUS;
      modules = Internal.newMutableList();
      tabs = Internal.newMutableList();
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    public Builder section_type(TeamSectionType section_type) {
      this.section_type = section_type;
      return this;
    }

    public Builder begin_time(Integer begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Integer end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder section_title(String section_title) {
      this.section_title = section_title;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder room_open_time(Integer room_open_time) {
      this.room_open_time = room_open_time;
      return this;
    }

    public Builder idx(Integer idx) {
      this.idx = idx;
      return this;
    }

    /**
     * 包含的 module 列表
     */
    public Builder modules(List<Module> modules) {
      // Rejects null elements, then stores the caller's list by reference and replaces any modules
      // already collected, so later changes to that list before build() are seen.
      Internal.checkElementsNotNull(modules);
      this.modules = modules;
      return this;
    }

    public Builder detail(TeamSectionDetail detail) {
      this.detail = detail;
      return this;
    }

    public Builder status(TeamSectionStatus status) {
      this.status = status;
      return this;
    }

    public Builder tabs(List<UiTab> tabs) {
      // Uses the same element check and by-reference storage as modules, and replaces rather than
      // appends to any tabs already in the builder.
      Internal.checkElementsNotNull(tabs);
      this.tabs = tabs;
      return this;
    }

    @Override
    public TeamSection build() {
      // buildUnknownFields collects whatever addUnknownField and addUnknownFields gathered, which
      // is how decode's unrecognized data reaches the message.
      return new TeamSection(team_id, section_id, section_type, begin_time, end_time, section_title, room_id, room_open_time, idx, modules, detail, status, tabs, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED means that when a TeamSection is nested inside another message, it is written
   * as a length-prefixed byte string.
   */
  private static final class ProtoAdapter_TeamSection extends ProtoAdapter<TeamSection> {
    public ProtoAdapter_TeamSection() {
      super(FieldEncoding.LENGTH_DELIMITED, TeamSection.class);
    }

    @Override
    public int encodedSize(TeamSection value) {
      // Must stay in step with encode field for field, because a parent message uses this total as
      // the length prefix; the unknown bytes are counted raw since encode copies them verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.section_id)
          + TeamSectionType.ADAPTER.encodedSizeWithTag(3, value.section_type)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.begin_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.end_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.section_title)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.room_open_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.idx)
          + Module.ADAPTER.asRepeated().encodedSizeWithTag(11, value.modules)
          + TeamSectionDetail.ADAPTER.encodedSizeWithTag(12, value.detail)
          + TeamSectionStatus.ADAPTER.encodedSizeWithTag(13, value.status)
          + UiTab.ADAPTER.asRepeated().encodedSizeWithTag(41, value.tabs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeamSection value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.section_id);
      TeamSectionType.ADAPTER.encodeWithTag(writer, 3, value.section_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.begin_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.end_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.section_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.room_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.room_open_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.idx);
      Module.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.modules);
      TeamSectionDetail.ADAPTER.encodeWithTag(writer, 12, value.detail);
      TeamSectionStatus.ADAPTER.encodeWithTag(writer, 13, value.status);
      UiTab.ADAPTER.asRepeated().encodeWithTag(writer, 41, value.tabs);
      // Unknown bytes go last, so an enum number captured during decode is written again after the
      // known fields rather than under its original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeamSection decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be paired with endMessageAndGetUnknownFields below to
      // close this message's bounds in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A scalar tag seen twice keeps its later
      // value because the setter overwrites, while tags 11 and 41 add one element per occurrence.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.section_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // When the number is not a TeamSectionType constant, it is kept as a VARINT unknown
              // field under tag 3 and section_type keeps its default, so re-encoding still carries
              // the number. Tag 13 below treats status the same way.
              builder.section_type(TeamSectionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.begin_time(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.end_time(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.section_title(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.room_open_time(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.idx(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.modules.add(Module.ADAPTER.decode(reader)); break;
          case 12: builder.detail(TeamSectionDetail.ADAPTER.decode(reader)); break;
          case 13: {
            try {
              builder.status(TeamSectionStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 41: builder.tabs.add(UiTab.ADAPTER.decode(reader)); break;
          default: {
            // Skipped values are recorded inside the reader and returned by
            // endMessageAndGetUnknownFields once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Merges the reader's collected unknown fields with any enum numbers the loop already added
      // to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TeamSection redact(TeamSection value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.modules, Module.ADAPTER);
      if (builder.detail != null) builder.detail = TeamSectionDetail.ADAPTER.redact(builder.detail);
      Internal.redactElements(builder.tabs, UiTab.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
