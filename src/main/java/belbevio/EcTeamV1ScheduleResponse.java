/*
 * Holds a protobuf response with a status code, a tip string, a list of per-day groups of team
 * sections and a flat list of teams, plus the Wire adapter that turns it into wire bytes and back.
 * Decoding goes through a Builder that starts from the declared defaults, adds one list element
 * for each repeated-field occurrence, and keeps unrecognised tags as unknown-field bytes so that
 * re-encoding writes them back after the known fields. DayTeamSection is a nested message with the
 * same builder-and-adapter shape, and the outer adapter calls its adapter for tag 3. Built
 * instances do not change; edits go through newBuilder and build.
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

public final class EcTeamV1ScheduleResponse extends Message<EcTeamV1ScheduleResponse, EcTeamV1ScheduleResponse.Builder> {
  public static final ProtoAdapter<EcTeamV1ScheduleResponse> ADAPTER = new ProtoAdapter_EcTeamV1ScheduleResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are set only by the Builder constructor, so a decoded message that lacks tag 1
   * or 2 gets Success or "" here; the public constructors still accept null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * Tag 1, encoded as a varint enum number; when it is null the encoder writes nothing for this
   * tag.
   */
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

  /**
   * Tag 3: each element is a length-delimited DayTeamSection, and each occurrence of the tag on
   * the wire adds one element.
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.EcTeamV1ScheduleResponse$DayTeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DayTeamSection> sections;

  @WireField(
      tag = 4,
      adapter = "belbevio.Team#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Team> teams;

  public EcTeamV1ScheduleResponse(ErrNo err_no, String err_tips, List<DayTeamSection> sections,
      List<Team> teams) {
    // Delegates with no unknown fields, for messages built directly in code.
    this(err_no, err_tips, sections, teams, ByteString.EMPTY);
  }

  public EcTeamV1ScheduleResponse(ErrNo err_no, String err_tips, List<DayTeamSection> sections,
      List<Team> teams, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Immutable copies, so later changes to the list that was passed in cannot reach this message.
    this.sections = Internal.immutableCopyOf("sections", sections);
    this.teams = Internal.immutableCopyOf("teams", teams);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Mutable copies, so adding to the builder's lists leaves this instance as it was.
    builder.sections = Internal.copyOf(sections);
    builder.teams = Internal.copyOf(teams);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ScheduleResponse)) return false;
    EcTeamV1ScheduleResponse o = (EcTeamV1ScheduleResponse) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && sections.equals(o.sections)
        && teams.equals(o.teams);
  }

  @Override
  public int hashCode() {
    // Uses the hashCode cache inherited from Message, where 0 means "not yet computed"; a hash
    // that really comes out as 0 is just recomputed on each call with the same result. Caching
    // works because every field is final and the lists cannot be changed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Null fields add 0. For example, with every field null or empty, the result is the
      // unknown-fields hash times 37, plus the two empty-list hashes mixed in.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + sections.hashCode();
      result = result * 37 + teams.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is added with a leading ", ", and the replace below turns those first two
    // characters into the class name and a brace. For example, only err_tips="x" gives
    // "EcTeamV1ScheduleResponse{err_tips=x}", and with nothing set the empty builder becomes
    // "EcTeamV1ScheduleResponse{}". Empty lists are left out.
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (sections != null && !sections.isEmpty()) builder.append(", sections=").append(sections);
    if (teams != null && !teams.isEmpty()) builder.append(", teams=").append(teams);
    return builder.replace(0, 2, "EcTeamV1ScheduleResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1ScheduleResponse extends ProtoAdapter<EcTeamV1ScheduleResponse> {
    public ProtoAdapter_EcTeamV1ScheduleResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ScheduleResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1ScheduleResponse value) {
      // Must match encode byte for byte, because writers use this size as the length prefix; a
      // null scalar or an empty list adds zero.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + DayTeamSection.ADAPTER.asRepeated().encodedSizeWithTag(3, value.sections)
          + Team.ADAPTER.asRepeated().encodedSizeWithTag(4, value.teams)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ScheduleResponse value) throws IOException {
      // Fields are written in tag order, and the raw unknown bytes are added at the end unchanged.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      DayTeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.sections);
      Team.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.teams);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ScheduleResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is paired with endMessageAndGetUnknownFields after the loop;
      // nextTag returns -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that ErrNo does not define is kept as an unknown varint field
              // instead of failing, so it survives re-encoding; err_no stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // If tag 2 appears more than once, the last value wins.
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // Adds to the list that the Builder constructor created, one element for each tag-3
            // occurrence.
            builder.sections.add(DayTeamSection.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.teams.add(Team.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Skips the field's bytes and records them, so they come back from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ScheduleResponse redact(EcTeamV1ScheduleResponse value) {
      // Keeps err_no and err_tips as they are, redacts each nested element through its own
      // adapter, and drops unknown fields.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.sections, DayTeamSection.ADAPTER);
      Internal.redactElements(builder.teams, Team.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * One day value paired with the TeamSection entries for that day, encoded as tag 3 of the
   * enclosing response.
   */
  public static final class DayTeamSection extends Message<DayTeamSection, DayTeamSection.Builder> {
    public static final ProtoAdapter<DayTeamSection> ADAPTER = new ProtoAdapter_DayTeamSection();

    private static final long serialVersionUID = 0L;

    /**
     * The Builder starts day at 0, so a decoded section without tag 2 reports day 0 rather than
     * null.
     */
    public static final Long DEFAULT_DAY = 0L;

    @WireField(
        tag = 1,
        adapter = "belbevio.TeamSection#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<TeamSection> section;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long day;

    public DayTeamSection(List<TeamSection> section, Long day) {
      this(section, day, ByteString.EMPTY);
    }

    public DayTeamSection(List<TeamSection> section, Long day, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Copied into an immutable list for the same reason as the outer message's lists.
      this.section = Internal.immutableCopyOf("section", section);
      this.day = day;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.section = Internal.copyOf(section);
      builder.day = day;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof DayTeamSection)) return false;
      DayTeamSection o = (DayTeamSection) other;
      return unknownFields().equals(o.unknownFields())
          && section.equals(o.section)
          && Internal.equals(day, o.day);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + section.hashCode();
        result = result * 37 + (day != null ? day.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (section != null && !section.isEmpty()) builder.append(", section=").append(section);
      if (day != null) builder.append(", day=").append(day);
      return builder.replace(0, 2, "DayTeamSection{").append('}').toString();
    }

    private static final class ProtoAdapter_DayTeamSection extends ProtoAdapter<DayTeamSection> {
      public ProtoAdapter_DayTeamSection() {
        super(FieldEncoding.LENGTH_DELIMITED, DayTeamSection.class);
      }

      @Override
      public int encodedSize(DayTeamSection value) {
        // Same pairing rule as the outer adapter: sizes here must equal what encode writes.
        return TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(1, value.section)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.day)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, DayTeamSection value) throws IOException {
        TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.section);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.day);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public DayTeamSection decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              // Each tag-1 occurrence adds one TeamSection; order on the wire is kept.
              builder.section.add(TeamSection.ADAPTER.decode(reader));
              break;
            }
            case 2: {
              // A repeated tag 2 keeps only the last value decoded.
              builder.day(ProtoAdapter.INT64.decode(reader));
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public DayTeamSection redact(DayTeamSection value) {
        Builder builder = value.newBuilder();
        // The day value is kept, and only the nested TeamSection elements are redacted.
        Internal.redactElements(builder.section, TeamSection.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Public fields let the adapter add to section directly; a new builder starts with day 0 and
     * an empty mutable list.
     */
    public static final class Builder extends Message.Builder<DayTeamSection, Builder> {
      public List<TeamSection> section;

      public Long day;

      public Builder() {
        day = DEFAULT_DAY;
        section = Internal.newMutableList();
      }

      public Builder section(List<TeamSection> section) {
        // Rejects a list that holds null elements and keeps the caller's list by reference; it is
        // copied only when build runs.
        Internal.checkElementsNotNull(section);
        this.section = section;
        return this;
      }

      public Builder day(Long day) {
        this.day = day;
        return this;
      }

      @Override
      public DayTeamSection build() {
        return new DayTeamSection(section, day, super.buildUnknownFields());
      }
    }
  }

  /**
   * Mutable counterpart of the response, used by decode and newBuilder, and reusable after build.
   */
  public static final class Builder extends Message.Builder<EcTeamV1ScheduleResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<DayTeamSection> sections;

    public List<Team> teams;

    public Builder() {
      // Decode relies on these starting values: the lists must be mutable for add, and the scalars
      // give the defaults for absent tags.
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      sections = Internal.newMutableList();
      teams = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder sections(List<DayTeamSection> sections) {
      // Same rule as the nested builder: null elements are rejected and the list is held until
      // build copies it.
      Internal.checkElementsNotNull(sections);
      this.sections = sections;
      return this;
    }

    public Builder teams(List<Team> teams) {
      Internal.checkElementsNotNull(teams);
      this.teams = teams;
      return this;
    }

    @Override
    public EcTeamV1ScheduleResponse build() {
      // build copies the lists, so changes made to this builder afterwards do not affect the
      // returned message.
      return new EcTeamV1ScheduleResponse(err_no, err_tips, sections, teams, super.buildUnknownFields());
    }
  }
}
