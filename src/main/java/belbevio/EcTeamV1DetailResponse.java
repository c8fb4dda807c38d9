/*
 * Wire protobuf message for a team detail response, carrying an error code and tip, a team, the
 * student's team info, and two repeated lists of team sections. The nested adapter turns it into
 * and out of bytes, and the Builder collects fields before build() freezes them into an immutable
 * message. Decoding fills a fresh Builder tag by tag, and newBuilder() goes the other way so an
 * existing message can be edited and rebuilt. Bytes for tags this class does not know are kept as
 * unknown fields and written back out when encoding.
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

public final class EcTeamV1DetailResponse extends Message<EcTeamV1DetailResponse, EcTeamV1DetailResponse.Builder> {
  public static final ProtoAdapter<EcTeamV1DetailResponse> ADAPTER = new ProtoAdapter_EcTeamV1DetailResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting value, so a decoded message with no tag 1 reports Success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "belbevio.Team#ADAPTER"
  )
  public final Team team;

  @WireField(
      tag = 4,
      adapter = "belbevio.StudentTeamInfo#ADAPTER"
  )
  public final StudentTeamInfo student_team_info;

  @WireField(
      tag = 5,
      adapter = "belbevio.TeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamSection> finished_sections;

  /**
   * Tags 5 and 6 are both repeated TeamSection entries; only their tag number tells
   * finished_sections apart from sections on the wire.
   */
  @WireField(
      tag = 6,
      adapter = "belbevio.TeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamSection> sections;

  public EcTeamV1DetailResponse(ErrNo err_no, String err_tips, Team team,
      StudentTeamInfo student_team_info, List<TeamSection> finished_sections,
      List<TeamSection> sections) {
    // A message built without unknown fields starts from the empty byte string, so unknownFields()
    // is never null.
    this(err_no, err_tips, team, student_team_info, finished_sections, sections, ByteString.EMPTY);
  }

  public EcTeamV1DetailResponse(ErrNo err_no, String err_tips, Team team,
      StudentTeamInfo student_team_info, List<TeamSection> finished_sections,
      List<TeamSection> sections, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.team = team;
    this.student_team_info = student_team_info;
    // The lists are stored as Wire immutable copies, so equals() and hashCode() can use them
    // without null checks.
    this.finished_sections = Internal.immutableCopyOf("finished_sections", finished_sections);
    this.sections = Internal.immutableCopyOf("sections", sections);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.team = team;
    builder.student_team_info = student_team_info;
    // Mutable copies are needed here because the message's own lists are immutable, and the
    // Builder and decode() add to its lists in place.
    builder.finished_sections = Internal.copyOf(finished_sections);
    builder.sections = Internal.copyOf(sections);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1DetailResponse)) return false;
    EcTeamV1DetailResponse o = (EcTeamV1DetailResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(team, o.team)
        && Internal.equals(student_team_info, o.student_team_info)
        && finished_sections.equals(o.finished_sections)
        && sections.equals(o.sections);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field; 0 means not yet computed, so a hash that
    // works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, with a null
      // field adding 0.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (team != null ? team.hashCode() : 0);
      result = result * 37 + (student_team_info != null ? student_team_info.hashCode() : 0);
      result = result * 37 + finished_sections.hashCode();
      result = result * 37 + sections.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", ", and the final replace swaps the first two characters for the
    // class prefix. With only err_no set, ", err_no=Success" becomes
    // "EcTeamV1DetailResponse{err_no=Success}". If nothing is appended, the prefix is inserted
    // into the empty builder, giving "EcTeamV1DetailResponse{}".
    if (err_no != null) builder.append(", err_no=").append(err_no);
    // An empty err_tips still prints as "err_tips=", because only null is skipped; empty lists are
    // skipped.
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (team != null) builder.append(", team=").append(team);
    if (student_team_info != null) builder.append(", student_team_info=").append(student_team_info);
    if (finished_sections != null && !finished_sections.isEmpty()) builder.append(", finished_sections=").append(finished_sections);
    if (sections != null && !sections.isEmpty()) builder.append(", sections=").append(sections);
    return builder.replace(0, 2, "EcTeamV1DetailResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1DetailResponse extends ProtoAdapter<EcTeamV1DetailResponse> {
    public ProtoAdapter_EcTeamV1DetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1DetailResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1DetailResponse value) {
      // Must add up to exactly the bytes encode() writes, unknown fields included, because the
      // length prefix of an enclosing message is taken from this size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Team.ADAPTER.encodedSizeWithTag(3, value.team)
          + StudentTeamInfo.ADAPTER.encodedSizeWithTag(4, value.student_team_info)
          + TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(5, value.finished_sections)
          + TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(6, value.sections)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1DetailResponse value) throws IOException {
      // Fields are written in ascending tag order, and the stored unknown bytes go last.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Team.ADAPTER.encodeWithTag(writer, 3, value.team);
      StudentTeamInfo.ADAPTER.encodeWithTag(writer, 4, value.student_team_info);
      TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.finished_sections);
      TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.sections);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1DetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. For single-valued tags a repeated
      // occurrence overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no ErrNo constant is kept as a varint unknown field under tag
              // 1, so it survives re-encoding and err_no keeps its previous value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.team(Team.ADAPTER.decode(reader)); break;
          case 4: builder.student_team_info(StudentTeamInfo.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 5 or 6 appends one decoded section, so list order follows the
          // order in the input.
          case 5: builder.finished_sections.add(TeamSection.ADAPTER.decode(reader)); break;
          case 6: builder.sections.add(TeamSection.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are captured by the reader and returned in bulk by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1DetailResponse redact(EcTeamV1DetailResponse value) {
      Builder builder = value.newBuilder();
      // Nested messages and each list element are redacted through their own adapters, while
      // err_no and err_tips are kept unchanged and unknown fields are dropped.
      if (builder.team != null) builder.team = Team.ADAPTER.redact(builder.team);
      if (builder.student_team_info != null) builder.student_team_info = StudentTeamInfo.ADAPTER.redact(builder.student_team_info);
      Internal.redactElements(builder.finished_sections, TeamSection.ADAPTER);
      Internal.redactElements(builder.sections, TeamSection.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<EcTeamV1DetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Team team;

    public StudentTeamInfo student_team_info;

    public List<TeamSection> finished_sections;

    public List<TeamSection> sections;

    public Builder() {
      // team and student_team_info start as null, and so they are omitted when encoding unless
      // set.
      err_no = ErrNo.Success;
      err_tips = "";
      finished_sections = Internal.newMutableList();
      sections = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder team(Team team) {
      this.team = team;
      return this;
    }

    public Builder student_team_info(StudentTeamInfo student_team_info) {
      this.student_team_info = student_team_info;
      return this;
    }

    public Builder finished_sections(List<TeamSection> finished_sections) {
      // Setting a list rejects null elements but stores the caller's list itself; the copy is made
      // only when build() runs.
      Internal.checkElementsNotNull(finished_sections);
      this.finished_sections = finished_sections;
      return this;
    }

    public Builder sections(List<TeamSection> sections) {
      Internal.checkElementsNotNull(sections);
      this.sections = sections;
      return this;
    }

    @Override
    public EcTeamV1DetailResponse build() {
      return new EcTeamV1DetailResponse(err_no, err_tips, team, student_team_info, finished_sections, sections, super.buildUnknownFields());
    }
  }
}
