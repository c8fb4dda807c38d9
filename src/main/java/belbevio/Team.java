/*
 * Holds one team record as an immutable protocol buffer message: two strings, two int32 time
 * values, two enums, and three nested messages for the teacher, the assistant and UI data. The
 * nested adapter encodes and decodes it, handing each nested part to that type's own ADAPTER,
 * while Builder collects values during decoding or direct construction and build passes them to
 * the full constructor. newBuilder copies every field back into a Builder so an altered copy can
 * be made. Tags it does not know, and enum numbers missing from Subject or TeamType, are kept as
 * unknown fields and written back on encode.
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

import okio.ByteString;

public final class Team extends Message<Team, Team.Builder> {
  /**
   * One shared adapter, passed to the base Message by the constructor and used by nested messages
   * that hold a Team.
   */
  public static final ProtoAdapter<Team> ADAPTER = new ProtoAdapter_Team();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults equal the values a fresh Builder starts with; teacher, assistant and team_ui
   * have no default and start null.
   */
  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_TEAM_NAME = "";

  public static final Integer DEFAULT_START_TIME = 0;

  public static final Integer DEFAULT_END_TIME = 0;

  public static final Subject DEFAULT_SUBJECT = Subject.RealSubjectUnknown;

  public static final TeamType DEFAULT_TEAM_TYPE = TeamType.TeamTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_name;

  @WireField(
      tag = 3,
      adapter = "belbevio.TeacherInfo#ADAPTER"
  )
  public final TeacherInfo teacher;

  @WireField(
      tag = 4,
      adapter = "belbevio.AssistantInfo#ADAPTER"
  )
  public final AssistantInfo assistant;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer start_time;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer end_time;

  @WireField(
      tag = 7,
      adapter = "belbevio.Subject#ADAPTER"
  )
  public final Subject subject;

  @WireField(
      tag = 8,
      adapter = "belbevio.TeamType#ADAPTER"
  )
  public final TeamType team_type;

  /**
   * Its wire number is 41 rather than the next free 9; encodedSize, encode and decode all use 41
   * and must stay in step with this annotation.
   */
  @WireField(
      tag = 41,
      adapter = "belbevio.TeamUi#ADAPTER"
  )
  public final TeamUi team_ui;

  public Team(String team_id, String team_name, TeacherInfo teacher, AssistantInfo assistant, Integer start_time, Integer end_time, Subject subject, TeamType team_type, TeamUi team_ui) {
    this(team_id, team_name, teacher, assistant, start_time, end_time, subject, team_type, team_ui, ByteString.EMPTY);
  }

  /**
   * Stores the values as given with no null checks, so a Team built here can hold nulls where
   * Builder would have put defaults.
   */
  public Team(String team_id, String team_name, TeacherInfo teacher, AssistantInfo assistant, Integer start_time, Integer end_time, Subject subject, TeamType team_type, TeamUi team_ui, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.team_name = team_name;
    this.teacher = teacher;
    this.assistant = assistant;
    this.start_time = start_time;
    this.end_time = end_time;
    this.subject = subject;
    this.team_type = team_type;
    this.team_ui = team_ui;
  }

  @Override
  public Builder newBuilder() {
    // A shallow copy: nested messages are the same objects, and a null field here overwrites the
    // Builder default, so it stays null in the copy.
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.team_name = team_name;
    builder.teacher = teacher;
    builder.assistant = assistant;
    builder.start_time = start_time;
    builder.end_time = end_time;
    builder.subject = subject;
    builder.team_type = team_type;
    builder.team_ui = team_ui;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Team)) return false;
    Team o = (Team) other;
    // Unknown fields are compared first, so equal known values with different unknown bytes still
    // make the messages unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(team_name, o.team_name)
        && Internal.equals(teacher, o.teacher)
        && Internal.equals(assistant, o.assistant)
        && Internal.equals(start_time, o.start_time)
        && Internal.equals(end_time, o.end_time)
        && Internal.equals(subject, o.subject)
        && Internal.equals(team_type, o.team_type)
        && Internal.equals(team_ui, o.team_ui);
  }

  @Override
  public int hashCode() {
    // Cached in the base class's hashCode field, with 0 meaning not yet computed; each step
    // multiplies by 37 before adding the next field, so swapping values between fields usually
    // changes the hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (team_name != null ? team_name.hashCode() : 0);
      result = result * 37 + (teacher != null ? teacher.hashCode() : 0);
      result = result * 37 + (assistant != null ? assistant.hashCode() : 0);
      result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      result = result * 37 + (subject != null ? subject.hashCode() : 0);
      result = result * 37 + (team_type != null ? team_type.hashCode() : 0);
      result = result * 37 + (team_ui != null ? team_ui.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields are left out of the text, while defaults such as 0 or an empty id are still
    // printed.
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (team_name != null) builder.append(", team_name=").append(team_name);
    if (teacher != null) builder.append(", teacher=").append(teacher);
    if (assistant != null) builder.append(", assistant=").append(assistant);
    if (start_time != null) builder.append(", start_time=").append(start_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    if (subject != null) builder.append(", subject=").append(subject);
    if (team_type != null) builder.append(", team_type=").append(team_type);
    if (team_ui != null) builder.append(", team_ui=").append(team_ui);
    // Replacing the first two characters removes the leading ", " of the first part: with only
    // team_id set to t1 the text is Team{team_id=t1}, and with every field null it is Team{}.
    return builder.replace(0, 2, "Team{").append('}').toString();
  }

  private static final class ProtoAdapter_Team extends ProtoAdapter<Team> {
    ProtoAdapter_Team() {
      super(FieldEncoding.LENGTH_DELIMITED, Team.class);
    }

    @Override
    public int encodedSize(Team value) {
      // Must match encode field for field and tag for tag, since the total becomes the length
      // prefix when a Team is nested; null fields count as zero bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.team_name)
          + TeacherInfo.ADAPTER.encodedSizeWithTag(3, value.teacher)
          + AssistantInfo.ADAPTER.encodedSizeWithTag(4, value.assistant)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.start_time)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.end_time)
          + Subject.ADAPTER.encodedSizeWithTag(7, value.subject)
          + TeamType.ADAPTER.encodedSizeWithTag(8, value.team_type)
          + TeamUi.ADAPTER.encodedSizeWithTag(41, value.team_ui)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Team value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.team_name);
      TeacherInfo.ADAPTER.encodeWithTag(writer, 3, value.teacher);
      AssistantInfo.ADAPTER.encodeWithTag(writer, 4, value.assistant);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.start_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.end_time);
      Subject.ADAPTER.encodeWithTag(writer, 7, value.subject);
      TeamType.ADAPTER.encodeWithTag(writer, 8, value.team_type);
      TeamUi.ADAPTER.encodeWithTag(writer, 41, value.team_ui);
      // Raw unknown bytes go last, including enum numbers that decode could not map to a constant.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Team decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.team_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teacher(TeacherInfo.ADAPTER.decode(reader)); break;
          case 4: builder.assistant(AssistantInfo.ADAPTER.decode(reader)); break;
          case 5: builder.start_time(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.end_time(ProtoAdapter.INT32.decode(reader)); break;
          // An enum number with no Subject constant throws EnumConstantNotFoundException; the
          // number is then kept as an unknown varint on tag 7 and subject keeps its default. For
          // example, a wire value of 99 with no matching constant leaves subject at
          // RealSubjectUnknown and records tag 7 with value 99, so a later encode still carries
          // 99.
          case 7: {
            try {
              builder.subject(Subject.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same fallback as tag 7: an unmapped TeamType number is kept as an unknown varint on
          // tag 8 while team_type stays TeamTypeUnknown.
          case 8: {
            try {
              builder.team_type(TeamType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // The nested adapter reads only this field's length-delimited bytes, then control
          // returns to this loop for the next tag.
          case 41: builder.team_ui(TeamUi.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is skipped and its bytes are buffered by the reader for the call after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Enum fallbacks were added to the builder during the loop, so they come before the reader's
      // buffered unknown fields in the result.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Team redact(Team value) {
      // Redaction recurses into each present nested message; the strings, times and enums here are
      // kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.teacher != null) builder.teacher = TeacherInfo.ADAPTER.redact(builder.teacher);
      if (builder.assistant != null) builder.assistant = AssistantInfo.ADAPTER.redact(builder.assistant);
      if (builder.team_ui != null) builder.team_ui = TeamUi.ADAPTER.redact(builder.team_ui);
      // Unknown fields are dropped as well, which also discards any unmapped enum numbers saved
      // during decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Team, Builder> {
    public String team_id;

    public String team_name;

    public TeacherInfo teacher;

    public AssistantInfo assistant;

    public Integer start_time;

    public Integer end_time;

    public Subject subject;

    public TeamType team_type;

    public TeamUi team_ui;

    /**
     * teacher, assistant and team_ui stay null, and the tag-based encode and size calls skip null
     * values, so those parts are absent on the wire unless set.
     */
    public Builder() {
      this.team_id = "";
      this.team_name = "";
      this.start_time = 0;
      this.end_time = 0;
      this.subject = Subject.RealSubjectUnknown;
      this.team_type = TeamType.TeamTypeUnknown;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder team_name(String team_name) {
      this.team_name = team_name;
      return this;
    }

    public Builder teacher(TeacherInfo teacher) {
      this.teacher = teacher;
      return this;
    }

    public Builder assistant(AssistantInfo assistant) {
      this.assistant = assistant;
      return this;
    }

    /**
     * Accepts null, which replaces the default of 0; tag 5 is then left out when encoding.
     */
    public Builder start_time(Integer start_time) {
      this.start_time = start_time;
      return this;
    }

    public Builder end_time(Integer end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder subject(Subject subject) {
      this.subject = subject;
      return this;
    }

    public Builder team_type(TeamType team_type) {
      this.team_type = team_type;
      return this;
    }

    public Builder team_ui(TeamUi team_ui) {
      this.team_ui = team_ui;
      return this;
    }

    @Override
    public Team build() {
      // buildUnknownFields returns the bytes gathered by addUnknownField and addUnknownFields,
      // which the new message keeps for re-encoding.
      return new Team(team_id, team_name, teacher, assistant, start_time, end_time, subject, team_type, team_ui, super.buildUnknownFields());
    }
  }
}
